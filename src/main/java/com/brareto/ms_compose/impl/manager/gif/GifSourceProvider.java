/*
 * Picks a decoder for each path: WebP paths and paths that are not GIFs get their own
 * implementations. GIFs try TransByMovie first and switch to TransByGifDeccoder when it is ready
 * but reports a length of zero.
 */
package com.brareto.ms_compose.impl.manager.gif;

import com.brareto.ms_compose.impl.manager.ISourceProvider;
import com.brareto.ms_compose.impl.manager.webp.TransByWebpDeccoder;
import com.brareto.ms_compose.util.MeisheEngineHelp;

public class GifSourceProvider implements ISourceProvider<String, IGifTransToBmp> {
    @Override
    public IGifTransToBmp createSource(String key) {
        if (MeisheEngineHelp.INSTANCE.isWebp(key)) {
            return new TransByWebpDeccoder(key);
        }
        if (!MeisheEngineHelp.INSTANCE.isGif(key)) {
            return new TransByImg(key);
        }
        IGifTransToBmp transImpl = new TransByMovie(key);
        if (transImpl.isDecoderReady() && transImpl.getTotalMills() == 0) {
            // TransByMovie 解析出的时长为0时，释放它并改用 TransByGifDeccoder
            transImpl.release();
            transImpl = new TransByGifDeccoder(key);
        }

        return transImpl;
    }

    @Override
    public boolean release(IGifTransToBmp source) {
        // Passes on the decoder's own result, which SourceMgr uses to decide whether a cached
        // entry can leave the cache.
        return source.release();
    }
}
