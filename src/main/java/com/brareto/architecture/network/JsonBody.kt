package com.brareto.architecture.network

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink

private val gson = Gson()

/**
 * A JSON object request body. Parameters may be added until it is sent; each value goes in as
 * Gson writes it (a bean becomes a nested object, a list an array).
 */
class JsonBody(private val json: JsonObject = JsonObject()) : RequestBody() {

    fun putParam(key: String, value: Any?): JsonBody = apply { json.add(key, gson.toJsonTree(value)) }

    override fun contentType(): MediaType = "application/json; charset=utf-8".toMediaType()

    override fun contentLength(): Long = bytes().size.toLong()

    override fun writeTo(sink: BufferedSink) {
        sink.write(bytes())
    }

    private fun bytes(): ByteArray = gson.toJson(json).toByteArray(Charsets.UTF_8)
}

/**
 * A map or a bean as a JsonBody: its entries or fields become the body's parameters.
 */
fun Any.toJsonBody(): JsonBody = JsonBody(gson.toJsonTree(this).asJsonObject)
