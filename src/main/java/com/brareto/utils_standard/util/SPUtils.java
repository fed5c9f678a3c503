/*
 * Wraps one SharedPreferences file per name. Instances are kept in a static map, so each name is
 * built once on first request and then shared. The put methods call apply, so they return before
 * the value reaches disk. clear can commit instead and write before returning. Getters pass their
 * defaults straight to the preferences.
 */
package com.brareto.utils_standard.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences by file name; one instance per name. Writes are applied asynchronously unless
 * a commit is asked for.
 */
public class SPUtils {

    /**
     * Guarded by synchronizing on the map itself; entries are never removed, so every instance
     * lives as long as the process.
     */
    private static final Map<String, SPUtils> SP_UTILS_MAP = new HashMap<>();

    private final SharedPreferences sp;

    private SPUtils(String spName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        sp = Utils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * 获取默认 SP 实例 ("spUtils")
     */
    public static SPUtils getInstance() {
        return getInstance("spUtils");
    }

    public static SPUtils getInstance(String spName) {
        // The lock makes the lookup and put one step, so two threads asking for the same name at
        // once get the same instance.
        synchronized (SP_UTILS_MAP) {
            SPUtils spUtils = SP_UTILS_MAP.get(spName);
            if (spUtils == null) {
                spUtils = new SPUtils(spName);
                SP_UTILS_MAP.put(spName, spUtils);
            }
            return spUtils;
        }
    }

    public void put(String key, String value) {
        // Each put opens its own editor, so several puts are separate writes, not one batch.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 获取字符串, "" when the key is absent.
     */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * 清除所有数据: committed at once when {@code isCommit}, otherwise applied.
     */
    public void clear(boolean isCommit) {
        if (isCommit) {
            // commit writes before returning; apply below returns at once and writes later.
            sp.edit().clear().commit();
        } else {
            sp.edit().clear().apply();
        }
    }
}
