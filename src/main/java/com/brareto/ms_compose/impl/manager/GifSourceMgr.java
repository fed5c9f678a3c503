/*
 * Shares IGifTransToBmp decoders by path string through SourceMgr's use counting, with
 * GifSourceProvider building them.
 */
package com.brareto.ms_compose.impl.manager;

import com.brareto.ms_compose.impl.manager.gif.GifSourceProvider;
import com.brareto.ms_compose.impl.manager.gif.IGifTransToBmp;

public class GifSourceMgr extends SourceMgr<String, IGifTransToBmp> {
    @Override
    public ISourceProvider<String, IGifTransToBmp> getSourceProvider() {
        return new GifSourceProvider();
    }

    @Override
    public boolean isEnableAutoReleaseUnusedSource() {
        // Decoders whose use count reaches zero move into the delayed-release cache.
        return true;
    }
}
