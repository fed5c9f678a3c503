package com.android.anima.scene.subtitle;

import com.android.anima.decorate.AniDrawEmpty;
import com.android.anima.model.ShotImageCustStyle;

import java.util.Locale;

/**
 * Draws the playing time of the video at each frame (60 per second) as minutes:seconds, in the
 * time style's place and look.
 */
public class VideoTimeAdapter extends VideoTextAdapter {

    public VideoTimeAdapter(AniDrawEmpty drawer, ShotImageCustStyle timeStyle) {
        super(drawer, timeStyle);
    }

    @Override
    protected String textAt(int frame) {
        int seconds = frame / 60;
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
