/*
 * Status, error details and task data; only the audio address may be null.
 */
package com.brareto.speech_engine.model

data class AliGetAudioResponse(
    val status: Int,
    val error_code: Long,
    val error_message: String,
    val request_id: String,
    val data: Data,
) {
    data class Data(
        val task_id: String,
        val audio_address: String?,
    )
}
