package com.brareto.utils_standard.adapter;

import android.widget.SeekBar;

/**
 * SeekBar listener that does nothing; override only the calls you need.
 */
public class OnSeekBarChangeListenerAdapter implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
