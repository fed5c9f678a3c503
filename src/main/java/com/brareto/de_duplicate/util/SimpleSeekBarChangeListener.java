package com.brareto.de_duplicate.util;

import android.widget.SeekBar;

/**
 * Simple implementation of {@link SeekBar.OnSeekBarChangeListener} that
 * facilitates SeekBar interaction by only requiring
 * {@link #onProgressChanged(SeekBar, int, boolean)} to be defined.
 *
 */
public abstract class SimpleSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener
{
    /**
     * Touch start and stop are ignored. Subclasses that need them must override these.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
