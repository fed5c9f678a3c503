/*
 * Writes a list of video strings and the start and end trim values as JSON into a task's file
 * directory, and reads them back. save and load build the same path from taskId, so load sees only
 * what save wrote for that taskId.
 */
package com.brareto.crosscutting.bean

import com.google.gson.Gson
import com.brareto.crosscutting.utils.FileManager
import java.io.File

data class TaskResourceArchive(
    val videos:List<String>,
    val startTrim:Long,
    val endTrim:Long
){
    fun save(taskId: String):Boolean{
        // Any exception from finding the directory, serializing or writing is caught and turned
        // into a false return.
        return kotlin.runCatching {
            val taskFileDir = FileManager.getTaskFileDir(taskId)
            val file = File(taskFileDir, NAME)
            val json = Gson().toJson(this)
            file.writeText(json)
        }.isSuccess
    }
    companion object{
        private const val NAME = "taskResource.json"
        fun load(taskId: String):TaskResourceArchive?{
            val taskFileDir = FileManager.getTaskFileDir(taskId)
            val file = File(taskFileDir, NAME)
            // When the path is missing or is a directory, load returns null before any read.
            if(!file.exists() || !file.isFile){
                return null
            }
            // Unreadable or malformed JSON also gives null instead of an exception.
            return kotlin.runCatching {
                Gson().fromJson(file.readText(),TaskResourceArchive::class.java)
            }.getOrNull()
        }
        /**
         * save and load do not read these two file names.
         */
        const val SRT_EXT_NAME = "srtExt.json"
        const val VALID_SRT_NAME = "validSrt.json"
    }
}
