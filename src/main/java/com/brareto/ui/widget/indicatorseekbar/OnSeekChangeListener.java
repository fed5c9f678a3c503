package com.brareto.ui.widget.indicatorseekbar;

/**
 * Listener of IndicatorSeekBar: onSeeking for every change the user makes, between the start and
 * the stop of a touch.
 */
public interface OnSeekChangeListener {
    void onSeeking(SeekParams seekParams);

    void onStartTrackingTouch(IndicatorSeekBar seekBar);

    void onStopTrackingTouch(IndicatorSeekBar seekBar);
}
