package com.brareto.simple_music_cut;

import com.brareto.simple_music_selector.ui.dialog.SelectAudioWithCutDialog;

/**
 * A SelectAudioWithCutDialog listener that can also drop the audio chosen before.
 */
public interface OnMusicCutAndFormatListener extends SelectAudioWithCutDialog.OnMusicSelectListener {

    void onMusicDelete();
}
