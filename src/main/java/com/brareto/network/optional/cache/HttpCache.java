/*
 * Keeps a process-wide in-memory map from a string key to a response body, its content type and an
 * expiry time. The expiry time uses the elapsed-realtime clock, so wall-clock changes do not move
 * it. Expired entries stay until a get of their key or clearMemoryCache(true) removes them.
 */
package com.brareto.network.optional.cache;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Response bodies kept in memory until their lifetime ends.
 */
public class HttpCache {
    private static volatile HttpCache instance;

    private final Map<String, Entry> memory = new ConcurrentHashMap<>();

    public static HttpCache getInstance() {
        if (instance == null) {
            synchronized (HttpCache.class) {
                if (instance == null) {
                    instance = new HttpCache();
                }
            }
        }
        return instance;
    }

    /**
     * The live entry of the key, or null; an expired one is dropped.
     */
    public Entry get(String key) {
        Entry entry = memory.get(key);
        if (entry != null && entry.expired()) {
            // The two-argument remove drops only this expired entry, so a fresh entry put under
            // the same key in the meantime survives.
            memory.remove(key, entry);
            return null;
        }
        return entry;
    }

    public void put(String key, String body, String contentType, long lifetimeSeconds) {
        // The lifetime in seconds becomes milliseconds: a lifetime of 60 put at elapsed time 10000
        // ms expires at 70000 ms. A lifetime of 0 is already expired, because expired() tests with
        // >=.
        memory.put(key, new Entry(body, contentType, SystemClock.elapsedRealtime() + lifetimeSeconds * 1000));
    }

    /**
     * Drops every entry, or with onlyExpired only those whose lifetime has ended.
     */
    public void clearMemoryCache(boolean onlyExpired) {
        if (!onlyExpired) {
            memory.clear();
            return;
        }
        Iterator<Entry> iterator = memory.values().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().expired()) {
                iterator.remove();
            }
        }
    }

    public static class Entry {
        public final String body;
        public final String contentType;
        private final long expireAt;

        Entry(String body, String contentType, long expireAt) {
            this.body = body;
            this.contentType = contentType;
            this.expireAt = expireAt;
        }

        boolean expired() {
            return SystemClock.elapsedRealtime() >= expireAt;
        }
    }
}
