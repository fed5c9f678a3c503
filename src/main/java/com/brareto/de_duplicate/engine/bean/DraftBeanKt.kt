/*
 * Fixed file names for a draft's JSON data and its preview image.
 */
package com.brareto.de_duplicate.engine.bean

const val Draft_Index_Json = "dup_offical.json"
const val Draft_Pre_Img = "preview.png"
