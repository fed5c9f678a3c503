package com.brareto.simple_music_selector.model;

/**
 * The audio behind a shared music link (MusicSelectorInterface2.getMusicInfoByShareUrl); the code in the build reads no field of it.
 */
public class ResponseShareUrlAudio {
}
