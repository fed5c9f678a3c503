package com.brareto.simple_music_selector.model;

/**
 * A local audio file as the local music list shows it: its path, title (the file name) and author.
 */
public class LocalAudio {

    public String filePath;

    public String title;

    public String author;
}
