package com.brareto.simple_music_selector.model;

/**
 * A sound effect of a tag (MusicSelectorInterface2.getSoundEfffectList).
 */
public class ResponseSound {

    public String name;

    public String url;
}
