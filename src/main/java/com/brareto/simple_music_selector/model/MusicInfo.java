/*
 * Holds title, artist and file path as final fields that are set only by the constructor and read
 * back through getters with no setters, so the values never change and nulls pass straight
 * through.
 */
package com.brareto.simple_music_selector.model;

/**
 * One piece of local music: title, artist and file path.
 */
public class MusicInfo {

    private final String title;

    private final String artist;

    private final String filePath;

    public MusicInfo(String title, String artist, String filePath) {
        this.title = title;
        this.artist = artist;
        this.filePath = filePath;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getFilePath() {
        return filePath;
    }
}
