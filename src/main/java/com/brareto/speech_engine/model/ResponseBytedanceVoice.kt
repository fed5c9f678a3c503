/*
 * Holds one reply whose fields all default to null, so absent values stay null.
 */
package com.brareto.speech_engine.model

data class ResponseBytedanceVoice(
    val task_id: String? = null,
    val namespace: String? = null,
    val data: String? = null,
    val payload: String? = null,
    val status_code: Int? = null,
    val status_text: String? = null,
) {
    companion object {
        /**
         * Value to compare status_code against.
         */
        const val STATUS_OK = 20000_000
    }
}
