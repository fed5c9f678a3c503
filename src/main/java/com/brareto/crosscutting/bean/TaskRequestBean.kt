/*
 * Holds request fields; type defaults to 7 and both maps default to null.
 */
package com.brareto.crosscutting.bean

data class TaskRequestBean(
    val mode_type:String,
    val item_id:String,
    val amount:String,
    val type:Int = 7,
    val clientData:Map<String,String>?=null,
    val args:Map<String,String>?=null,
)
