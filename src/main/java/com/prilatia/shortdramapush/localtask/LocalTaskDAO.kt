/*
 * Room access to local_task_table: a newest-row lookup by task id, and batch update, insert and
 * delete of entity arrays.
 */
package com.prilatia.shortdramapush.localtask

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface LocalTaskDAO {

    /**
     * The highest id wins, so the most recently inserted row is returned, or null if none match.
     */
    @Query("select * from local_task_table where task_id = :taskId order by id desc limit 1")
    suspend fun query(taskId: String): LocalTaskEntity?

    @Update(entity = LocalTaskEntity::class, onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(entity: Array<LocalTaskEntity>)

    @Insert
    suspend fun insert(entity: Array<LocalTaskEntity>)

    @Delete
    suspend fun delete(entity: Array<LocalTaskEntity>)
}
