package com.android.anima.api;

import android.content.Context;

import com.android.anima.model.AV;
import com.android.anima.model.ShotTxtAppStyle;

/**
 * The scene being drawn: its AV (shots, texts, times) and the subtitle style set for the whole
 * video. One per process.
 */
public class SceneManager {
    /**
     * The application context the drawers load resources with; set by the app when it starts.
     */
    public static Context GlobalAppContext;

    private static final SceneManager INSTANCE = new SceneManager();

    private AV av;
    private ShotTxtAppStyle globalSetStyle;

    public static SceneManager getInstance() {
        return INSTANCE;
    }

    public AV getAV() {
        return av;
    }

    public void setAV(AV av) {
        this.av = av;
    }

    public ShotTxtAppStyle getGlobalSetStyle() {
        return globalSetStyle;
    }

    public void setGlobalSetStyle(ShotTxtAppStyle globalSetStyle) {
        this.globalSetStyle = globalSetStyle;
    }
}
