package com.brareto.network.model;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The download bookkeeping of DownloadManager: length and MD5 of each downloaded file.
 */
@Database(entities = {FileLength.class, FileMd5.class}, version = 1, exportSchema = false)
public abstract class NetDatabase extends RoomDatabase {
    public abstract FileLengthDao getFileLengthDoa();

    public abstract FileMd5Dao getFileMd5Doa();
}
