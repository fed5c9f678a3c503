/*
 * Room data access for FileLength rows: insert, delete and update by entity, and lookup of one row
 * by local path or by link.
 */
package com.brareto.network.model;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface FileLengthDao {
    /**
     * IGNORE leaves an existing row with the same filePath unchanged; use update to change it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(FileLength entity);

    @Delete
    void delete(FileLength element);

    @Update
    void update(FileLength element);

    @Query("select *from FileLength where filePath=:filePath")
    FileLength getByFilePath(String filePath);

    @Query("select *from FileLength where link=:url")
    FileLength getByUrl(String url);
}
