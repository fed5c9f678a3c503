/*
 * Room database holding only local_task_table at schema version 1, handing out its DAO.
 */
package com.prilatia.shortdramapush.localtask

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [
    LocalTaskEntity::class
], version = 1, exportSchema = true)
abstract class LocalTaskDataBase : RoomDatabase() {

    abstract fun dao(): LocalTaskDAO
}
