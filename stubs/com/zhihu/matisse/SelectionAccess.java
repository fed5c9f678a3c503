/*
 * Part of the Matisse stand-in (Matisse is not served by any registry): hands the picker intent of
 * the selection last set up to the stand-in's activities in com.zhihu.matisse.ui.
 */
package com.zhihu.matisse;

import android.content.Intent;

public final class SelectionAccess {
    private SelectionAccess() {
    }

    public static Intent pickIntent() {
        SelectionCreator current = SelectionCreator.current;
        if (current == null) {
            return new SelectionCreator(null, MimeType.ofAll()).pickIntent();
        }
        return current.pickIntent();
    }
}
