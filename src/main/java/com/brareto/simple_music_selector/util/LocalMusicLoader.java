/*
 * Builds MusicInfo lists of title, artist and path from two sources. getMusicList queries
 * MediaStore for music, newest first, narrowed by the constructor's filter. The static
 * loadDirMusic scans one folder, not its subfolders, and keeps files whose extension is in
 * AUDIO_EXTENSIONS.
 */
package com.brareto.simple_music_selector.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.brareto.simple_music_selector.model.MusicInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds local music: the device's audio library (MediaStore), optionally only titles containing a
 * search word, and the audio files of one folder.
 */
public class LocalMusicLoader {

    /**
     * Compared without regard to case, so "MP3" matches too.
     */
    private static final String[] AUDIO_EXTENSIONS = {"mp3", "m4a", "aac", "wav", "flac", "ogg", "amr"};

    private final ContentResolver contentResolver;
    /**
     * Null or empty means no title filter.
     */
    private final String filter;

    public LocalMusicLoader(ContentResolver contentResolver) {
        this(contentResolver, null);
    }

    public LocalMusicLoader(ContentResolver contentResolver, String filter) {
        this.contentResolver = contentResolver;
        this.filter = filter;
    }

    /**
     * The music of the audio library, as a new list the caller may change.
     */
    public List<MusicInfo> getMusicList() {
        List<MusicInfo> list = new ArrayList<>();
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        String[] args = null;
        if (!TextUtils.isEmpty(filter)) {
            // The filter is bound as an argument wrapped in %, e.g. "love" becomes "%love%", so
            // titles containing it anywhere match.
            selection += " AND " + MediaStore.Audio.Media.TITLE + " LIKE ?";
            args = new String[]{"%" + filter + "%"};
        }
        // Order matters, because the loop reads title, artist and path by column indexes 0, 1 and
        // 2.
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA};
        try (Cursor cursor = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection,
                args, MediaStore.Audio.Media.DATE_ADDED + " DESC")) {
            // A null cursor gives an empty list, and a non-null one is closed by the try block.
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                list.add(new MusicInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return list;
    }

    /**
     * The audio files directly inside dir, by name; an absent folder gives an empty list.
     */
    public static List<MusicInfo> loadDirMusic(File dir) {
        List<MusicInfo> list = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return list;
        }
        // Sorted by full path, which within one folder means by file name.
        java.util.Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            // dot > 0 skips names without a dot and names that start with one, so ".mp3" is
            // ignored while "song.Mp3" gives title "song" with no artist.
            if (file.isFile() && dot > 0 && isAudio(name.substring(dot + 1))) {
                list.add(new MusicInfo(name.substring(0, dot), null, file.getAbsolutePath()));
            }
        }
        return list;
    }

    private static boolean isAudio(String extension) {
        for (String audio : AUDIO_EXTENSIONS) {
            if (audio.equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }
}
