package com.brareto.simple_music_selector.model;

import java.io.Serializable;

/**
 * The chosen audio of SelectAudioWithCutFragment: path, name, span and volume (0..1), times in ms.
 */
public class SelectMusicInfo implements Serializable {

    public String audioPath;

    public String audioName;

    public float volume = 1.0F;

    public long trimStart;

    public long trimEnd;

    public long trimMin = 3000;

    public long trimMax = 300000;
}
