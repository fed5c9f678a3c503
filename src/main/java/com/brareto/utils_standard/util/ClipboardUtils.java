/*
 * Copies and reads plain text through the system clipboard service, which is fetched from the app
 * context on each call.
 */
package com.brareto.utils_standard.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Plain text on the system clipboard.
 */
public class ClipboardUtils {

    /**
     * 复制文本到剪贴板
     */
    public static void copyText(CharSequence text) {
        // The clip is labelled with the app's package name.
        getManager().setPrimaryClip(ClipData.newPlainText(Utils.getApp().getPackageName(), text));
    }

    /**
     * 获取剪贴板的文本, "" when the clipboard holds none.
     */
    public static CharSequence getText() {
        ClipData clip = getManager().getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            // Only the first item is read; coerceToText turns a non-text item, such as a URI, into
            // text where it can.
            CharSequence text = clip.getItemAt(0).coerceToText(Utils.getApp());
            if (text != null) {
                return text;
            }
        }
        return "";
    }

    private static ClipboardManager getManager() {
        return (ClipboardManager) Utils.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
