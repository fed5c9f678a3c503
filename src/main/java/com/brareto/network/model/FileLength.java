package com.brareto.network.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The length a downloaded file should have, by local path.
 */
@Entity
public class FileLength {
    @PrimaryKey
    @NonNull
    public String filePath;
    public long length;
    public String link;
}
