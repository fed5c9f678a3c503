package com.brareto.simple_music_selector.model;

/**
 * A sound effect tag (MusicSelectorInterface2.getSoundTag); the code in the build reads no field of it.
 */
public class ResponseSoundTag {
}
