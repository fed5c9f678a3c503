/*
 * Builds the Room database named net_database against the application context from Utils at most
 * once, and returns that same instance on every later call.
 */
package com.brareto.network.optional;

import androidx.room.Room;

import com.brareto.network.model.NetDatabase;
import com.brareto.utils_standard.util.Utils;

/**
 * The one NetDatabase of the process, opened on first use.
 */
public class DatabaseHolder {
    /**
     * Volatile, so a thread that reads it non-null without taking the lock also sees a fully built
     * database.
     */
    private static volatile NetDatabase netDatabase;

    public static NetDatabase getNetDatabase() {
        if (netDatabase == null) {
            synchronized (DatabaseHolder.class) {
                // The check is repeated under the lock so that two first callers racing past the
                // outer check do not each build a database.
                if (netDatabase == null) {
                    netDatabase = Room.databaseBuilder(Utils.getApp(), NetDatabase.class, "net_database").build();
                }
            }
        }
        return netDatabase;
    }
}
