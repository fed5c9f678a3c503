package com.brareto.simple_music_selector.model;

/**
 * A sound effect tag (MusicSelectorInterface2.getSoundTag).
 */
public class ResponseSoundTag {

    public String id;

    public String name;
}
