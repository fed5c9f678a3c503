/*
 * A keyed, use-counted pool: each getSource is paired with a releaseSource, and setEnvParams feeds
 * the clock and scene.
 */
package com.brareto.ms_compose.impl.manager;

public interface ISourceMgr<Key, Source> {
    Source getSource(Key key);
    void releaseSource(Key key);
    void clear();
    void setEnvParams(float curTimeS, String sceneId);

    ISourceProvider<Key, Source> getSourceProvider();

    /**
     * 是否启用自动释放已被使用完的资源
     */
    boolean isEnableAutoReleaseUnusedSource();
}
