/*
 * Declares a module provider that finds, removes and saves LocalTaskBean records by task id. Its
 * two default helpers are built on the find and save calls.
 */
package com.prilatia.shortdramapush.providers.localtask

import android.content.Context
import com.brareto.architecture.provider.ModuleProvider

interface LocalTaskProvider : ModuleProvider {
    override fun init(context: Context) {
        super.init(context)
    }

    suspend fun findLocalTask(taskId: String): LocalTaskBean?

    suspend fun removeLocalTask(taskId: String)

    suspend fun createOrUpdateLocalTask(bean: LocalTaskBean): LocalTaskBean

    /**
     * Returns false if the task is missing; otherwise saves it again with localCompose cleared.
     */
    suspend fun clearLocalComposeData(taskId: String): Boolean {
        val localTask = findLocalTask(taskId) ?: return false
        localTask.localCompose = null
        createOrUpdateLocalTask(localTask)
        return true
    }

    /**
     * Any field left out goes into the new bean as null, not as its stored value.
     */
    suspend fun createOrUpdateLocalTask(
        taskId: String,
        detail: String? = null,
        thumbnail: String? = null,
        localCompose: String? = null
    ): LocalTaskBean = createOrUpdateLocalTask(
        LocalTaskBean(taskId, detail, thumbnail, localCompose)
    )
}
