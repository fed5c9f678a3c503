package com.brareto.stats.abs;

import com.brareto.stats.anno.NoParamEvent;

/**
 * Tabs of the music selector; name-only events.
 */
public interface MusicPageStats {

    @NoParamEvent("clickTagRecommend")
    void clickTagRecommend();

    @NoParamEvent("clickTagVideo")
    void clickTagVideo();

    @NoParamEvent("clickTagLocal")
    void clickTagLocal();
}
