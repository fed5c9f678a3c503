package com.prilatia.shortdramapush.providers.localtask

/**
 * The resource folders of task [taskId]; same as [localTaskResourceManager].
 */
fun getLocalTaskResourceManager(taskId: String): LocalTaskResourceManager = taskId.localTaskResourceManager

@JvmName("localTaskResourceManagerOf")
fun String.getLocalTaskResourceManager(): LocalTaskResourceManager = localTaskResourceManager
