package com.brareto.network.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The MD5 a downloaded file had when its download finished, by local path.
 */
@Entity
public class FileMd5 {
    @PrimaryKey
    @NonNull
    public String filePath;
    public String md5;
    public String link;
}
