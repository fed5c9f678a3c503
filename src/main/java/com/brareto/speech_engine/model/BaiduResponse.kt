/*
 * Reply holding a task id and per-task info whose result carries a speech URL.
 */
package com.brareto.speech_engine.model

class BaiduResponse {
    var task_id: String? = null
    var tasks_info: List<Info>? = null

    class Info {
        var task_id: String? = null
        var task_status: String? = null
        var task_result: Result? = null

        class Result {
            var speech_url = ""
        }
    }
}
