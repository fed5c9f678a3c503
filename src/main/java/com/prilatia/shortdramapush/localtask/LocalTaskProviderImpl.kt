/*
 * Stores local tasks in a Room database and offers create-or-update, remove and lookup by task id.
 * Each call goes through the DAO's newest-row query, so only the latest row for a task id is read,
 * rewritten or deleted.
 */
package com.prilatia.shortdramapush.localtask

import android.database.sqlite.SQLiteFullException
import androidx.room.Room
import com.brareto.architecture.base.application
import com.brareto.utils_standard.util.ToastUtils
import com.prilatia.shortdramapush.providers.localtask.LocalTaskBean
import com.prilatia.shortdramapush.providers.localtask.LocalTaskProvider
import com.prilatia.shortdramapush.providers.localtask.getLocalTaskResourceManager

class LocalTaskProviderImpl : LocalTaskProvider {

    /**
     * Built on first access with the application context, then reused by every later call.
     */
    private val db: LocalTaskDataBase by lazy {
        Room.databaseBuilder(
            application,
            LocalTaskDataBase::class.java, "localTaskDatabase"
        ).build()
    }

    override suspend fun createOrUpdateLocalTask(bean: LocalTaskBean): LocalTaskBean {
        val dao = db.dao()
        val entity = dao.query(bean.taskId)
        // With no row yet, a fresh one is inserted; otherwise the existing row's fields and
        // timestamp are overwritten in place.
        if (entity == null) {
            try {
                dao.insert(arrayOf(bean.toEntry()))
            } catch (e: SQLiteFullException) {
                // Only a full disk is caught; it shows a toast, and the bean is
                // returned either way.
                ToastUtils.showShort("磁盘空间不足！任务数据保存失败！")
            }
        } else {
            entity.apply {
                updateTime = System.currentTimeMillis()
                this.detail = bean.detail
                this.thumbnail = bean.thumbnail
                this.localCompose = bean.localCompose
            }
            dao.update(arrayOf(entity))
        }
        // The caller's bean is returned unchanged, not read back from the database.
        return bean
    }

    override suspend fun removeLocalTask(taskId: String) {
        // Resource files are deleted first, then the database row, if one exists.
        getLocalTaskResourceManager(taskId).deleteAllResFiles()

        db.dao().query(taskId)?.apply {
            db.dao().delete(arrayOf(this))
        }
    }

    override suspend fun findLocalTask(taskId: String): LocalTaskBean? {
        return db.dao().query(taskId)?.toBean()
    }
}
