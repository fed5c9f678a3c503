/*
 * Status, error fields and an optional data block holding just a task id.
 */
package com.brareto.speech_engine.model

data class AliStartAudioResponse(
    val status: Int,
    val error_code: Long,
    val error_message: String,
    val request_id: String,
    val data: Data?,
) {
    data class Data(
        val task_id: String,
    )
}
