package com.brareto.audio_compose.net

/**
 *   {
       "status_code": 20000000,
       "status_text": "",
       "task_id": "e1b37775-847b-4cab-a6cf-227a2a106609",
       "namespace": "Voice",
       "data": "Base64 编码的 OGG 格式音频（干声）",
       "payload": "{\"mask_vec\":[1, 1, 2, 2, 2]}"
   }
 */
data class ResponseBytedanceVoice(
    val task_id:String? = null,
    val namespace:String? = null,
    val data:String? = null,
    val payload:String? = null,
    val status_code:Int? = null,
    val status_text:String? = null
){
    /**
     * Check status_code against STATUS_OK. Every field is nullable, so a missing status_code never
     * equals it.
     */
    companion object{
        /**
         * 表示 OK
         */
        const val STATUS_OK = 20000000
    }
}
