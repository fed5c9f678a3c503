/*
 * Converts between the stored entity and the provider-facing bean; only the four task fields cross
 * over, while id and time stay behind.
 */
package com.prilatia.shortdramapush.localtask

import com.prilatia.shortdramapush.providers.localtask.LocalTaskBean

fun LocalTaskEntity.toBean(): LocalTaskBean {
    return LocalTaskBean(
        taskId = this.taskId,
        detail = this.detail,
        thumbnail = this.thumbnail,
        localCompose = this.localCompose
    )
}

/**
 * The new entity has a null id, so Room generates one on insert.
 */
fun LocalTaskBean.toEntry(): LocalTaskEntity {
    return LocalTaskEntity(
        taskId = this.taskId,
        detail = this.detail,
        thumbnail = this.thumbnail,
        localCompose = this.localCompose,
    )
}
