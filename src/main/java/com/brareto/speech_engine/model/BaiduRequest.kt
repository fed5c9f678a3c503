/*
 * Request body built in one of two shapes: a single-task query, or one text with its voice
 * settings.
 */
package com.brareto.speech_engine.model

class BaiduRequest {
    var lang = "zh"
    var task_ids: ArrayList<String>? = null
    var text: ArrayList<String>? = null
    var voice: Int? = null
    var speed: Int? = null
    var pitch: Int? = null
    var volume: Int? = null

    /**
     * Fields set by the other constructor stay null; lang defaults to "zh" in both.
     */
    constructor(taskId: String) {
        task_ids = ArrayList()
        task_ids!!.add(taskId)
    }

    constructor(text: String, voice: Int, speed: Int, pitch: Int, volume: Int) {
        this.text = ArrayList()
        this.text!!.add(text)
        this.voice = voice
        this.speed = speed
        this.pitch = pitch
        this.volume = volume
    }
}
