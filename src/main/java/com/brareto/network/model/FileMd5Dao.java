/*
 * Room data access for FileMd5 rows: insert, delete and update by entity, and lookup of one row by
 * local path or by link.
 */
package com.brareto.network.model;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

@Dao
public interface FileMd5Dao {
    /**
     * IGNORE keeps the existing row for a duplicate filePath; update is needed to change it.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(FileMd5 entity);

    @Delete
    void delete(FileMd5 element);

    @Update
    void update(FileMd5 element);

    @Query("select *from FileMd5 where filePath=:filePath")
    FileMd5 getByFilePath(String filePath);

    @Query("select *from FileMd5 where link=:url")
    FileMd5 getByUrl(String url);
}
