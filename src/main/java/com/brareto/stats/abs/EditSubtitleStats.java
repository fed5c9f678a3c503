/*
 * Four no-value events, one for each lyrics action in subtitle editing (edit, course, line feed
 * and add); each call sends its event name alone.
 */
package com.brareto.stats.abs;

import com.brareto.stats.anno.NoParamEvent;

public interface EditSubtitleStats {

    @NoParamEvent("Click_Editing_Subtitles_Lyrics_Edit")
    void clickLyricsEdit();

    @NoParamEvent("Click_Editing_Subtitles_Lyrics_Course")
    void clickLyricsCourse();

    @NoParamEvent("Click_Editing_Subtitles_Lyrics_LineFeed")
    void clickLyricsLinefeed();

    @NoParamEvent("Click_Editing_Subtitles_Lyrics_Add")
    void clickLyricsAdd();
}
