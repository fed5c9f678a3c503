/*
 * Serializable guide record; JSON key resource_url maps to resourceUrl, and only id is
 * non-nullable.
 */
package com.brareto.guide.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ResponseGuide(
    val id: String,
    val title: String?,
    val desc: String?,
    @SerializedName("resource_url")
    val resourceUrl: String?,
):Serializable
