/*
 * Pools sources by key with use counts. getSource returns an active entry, or revives one from
 * mRemoveCacheList, and only otherwise asks the provider to create one. releaseSource counts down;
 * with auto-release on, an entry that reaches zero moves to the removal cache stamped with the
 * current time. setEnvParams frees cached entries older than a second and trims failed ones
 * outside the current scene. The four pool methods are synchronized, so both lists change only
 * under the manager's lock.
 */
package com.brareto.ms_compose.impl.manager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class SourceMgr<Key, Source> implements ISourceMgr<Key, Source> {
    /**
     * A key appears here at most once, because getSource returns an existing entry before it adds
     * one.
     */
    List<SourceWrap> mSourceList = new ArrayList<>();
    List<SourceWrap> mRemoveCacheList = new ArrayList<>();
    ISourceProvider<Key, Source> sourceProvider;
    private String mCurSceneId;
    private float mCurTimeS = 0;
    /**
     * Number of entries whose release failed that may stay cached before entries from other scenes
     * are dropped.
     */
    private final int MAX_HOLD_CACHE_SIZE = 10;
    public SourceMgr() {
        // The overridable getSourceProvider runs inside this constructor, before subclass fields
        // are initialized, so implementations must not depend on them.
        sourceProvider = getSourceProvider();
    }

    /**
     * 资源持有接口，一般要配合releaseSource使用
     */
    @Override
    public synchronized Source getSource(Key key) {
        // The key must be non-null, because equals is called on it.
        for (SourceWrap item : mSourceList) {
            if (key.equals(item.key)) {
                item.useSize++;
                item.lastUsedSceneId = mCurSceneId;
                return item.source;
            }
        }
        SourceWrap nSource = null;
        if (mRemoveCacheList.size() > 0) {
            for (SourceWrap item : new ArrayList<>(mRemoveCacheList)) {
                if (key.equals(item.key)) {
                    nSource = item;
                    break;
                }
            }
            if (nSource != null) {
                // A revived entry keeps its existing source, so the provider is not called; its
                // count goes from 0 to 1 below.
                mRemoveCacheList.remove(nSource);
            }
        }
        if (nSource == null) {
            nSource = new SourceWrap();
            nSource.key = key;
            // This is the only place the provider creates a source; a null result is stored and
            // returned as it is.
            nSource.source = sourceProvider.createSource(key);
        }
        nSource.lastUsedSceneId = mCurSceneId;
        nSource.useSize++;
        mSourceList.add(nSource);
        return nSource.source;
    }

    /**
     * 资源释放接口，一般要配合getSource使用
     */
    @Override
    public synchronized void releaseSource(Key key) {
        // Keys that are not active, including keys already moved to the cache, are ignored.
        SourceWrap sourceWrap = null;
        for (SourceWrap item : mSourceList) {
            if (key.equals(item.key)) {
                sourceWrap = item;
                break;
            }
        }
        if (sourceWrap != null) {
            sourceWrap.useSize --;
            // With auto-release off, entries stay active at any count, even below zero, and are
            // freed only by clear.
            if (isEnableAutoReleaseUnusedSource() && sourceWrap.useSize <= 0) {
                mSourceList.remove(sourceWrap);
                mRemoveCacheList.add(sourceWrap);
                // The stamp is the time from the latest setEnvParams call, and the next call
                // compares against it.
                sourceWrap.releaseTimeS = mCurTimeS;
            }
        }
    }
    @Override
    public synchronized void clear() {
        // The results of the provider's release calls are ignored here; both lists are emptied
        // regardless.
        for (SourceWrap item : mSourceList) {
            sourceProvider.release(item.source);
        }
        mSourceList.clear();
        for (SourceWrap releaseItem : new ArrayList<>(mRemoveCacheList)) {
            sourceProvider.release(releaseItem.source);
        }
        mRemoveCacheList.clear();
    }

    /**
     * 用来给 释放资源池内还未释放资源 收取的定时更新操作
     * @param curTimeS  当前时间，秒为单位的浮点数
     * @param sceneId   当前场景
     */
    @Override
    public synchronized void setEnvParams(float curTimeS, String sceneId) {
        mCurTimeS = curTimeS;
        mCurSceneId = sceneId;
        if (mRemoveCacheList.size() > 0) {
            List<SourceWrap> items = new ArrayList<>(mRemoveCacheList);
            // 处在延后释放，等待命中的资源列表
            List<SourceWrap> waitReleaseList = new ArrayList<>();
            for (SourceWrap releaseItem : items) {
                // 距离抛入释放队列时间大于1秒则释放
                if (Math.abs(releaseItem.releaseTimeS - curTimeS) > 1) {
                    // A false result keeps the entry in the cache and counts it as waiting.
                    if (sourceProvider.release(releaseItem.source)) {
                        mRemoveCacheList.remove(releaseItem);
                    } else {
                        waitReleaseList.add(releaseItem);
                    }
                }
            }
            // Only entries whose release failed count here. With 13 such entries, 3 of them from
            // other scenes, all 3 leave the cache without another release call, heldSize falls to
            // 10 and the loop stops.
            if (waitReleaseList.size() > MAX_HOLD_CACHE_SIZE && !TextUtils.isEmpty(mCurSceneId)) {
                // 如果待等待释放队列收集的数量大于 最多保留的释放源数量，则会转到处理等待释放列表，释放掉非当前场景下的缓存
                int heldSize = waitReleaseList.size();
                for (SourceWrap waitReleaseItem : waitReleaseList) {
                    if (!mCurSceneId.equals(waitReleaseItem.lastUsedSceneId)) {
                        mRemoveCacheList.remove(waitReleaseItem);
                        heldSize --;
                        if (heldSize <= MAX_HOLD_CACHE_SIZE) {
                            // 保留数量已经达到最大保留数，剩余的等待下一次再处理
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Per-key bookkeeping: the use count, the last scene that fetched the source, and the time it
     * entered the cache.
     */
    class SourceWrap {
        Key key;
        Source source;
        int useSize = 0;
        String lastUsedSceneId;
        float releaseTimeS = 0;
    }
}
