/*
 * Contract for a suspending store: import a package file, query all items or one by id, delete by
 * id, and report the total size.
 */
package com.prilatia.shortdramapush.video_edit.midi.intf

interface DataInterface<T> {

    suspend fun insert(packageFile: String): T?

    suspend fun totalSize(): String

    suspend fun queryAll(): List<T>

    suspend fun queryById(id: Long): T?

    suspend fun deleteById(id: Long): Boolean

}
