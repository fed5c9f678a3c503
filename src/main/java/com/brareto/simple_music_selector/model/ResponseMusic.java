package com.brareto.simple_music_selector.model;

/**
 * One song of a music list: an online song (url, lrc) or a local file (localFilePath).
 */
public class ResponseMusic {

    public String title;

    public String artistName;

    public String url;

    public String lrc;

    public String localFilePath;
}
