/*
 * Groups a nullable id and message with a non-null list of Utterance values.
 */
package com.brareto.crosscutting.bean

data class Audio2TextBean(
    val id:String?,
    val message: String?,
    val utterances:List<Utterance>
)
