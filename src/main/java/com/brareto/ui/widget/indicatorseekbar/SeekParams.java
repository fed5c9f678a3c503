package com.brareto.ui.widget.indicatorseekbar;

/**
 * What IndicatorSeekBar tells its listener while the user drags it.
 */
public class SeekParams {
    /**
     * Progress between the bar's min and max, rounded to a whole number.
     */
    public int progress;

    SeekParams(int progress) {
        this.progress = progress;
    }
}
