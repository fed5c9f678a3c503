/*
 * Stand-in for Matisse's com.zhihu.matisse.SelectionCreator (Matisse is not served by any
 * registry). forResult opens the system picker: the image or video collection when only one kind
 * is offered, otherwise the document picker limited to the offered types. Settings of the real
 * picker's own screen (counting, thumbnails, theme ...) have no counterpart there and are kept only.
 */
package com.zhihu.matisse;

import android.content.Intent;
import android.provider.MediaStore;

import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionCreator {
    private final Matisse matisse;
    private final Set<MimeType> mimeTypes;
    private int maxSelectable = 1;
    boolean showSingleMediaType;
    boolean countable;
    int minSelectable;
    float thumbnailScale;
    boolean originalEnable;
    FromType fromType;
    ImageEngine imageEngine;
    int themeId;

    /** The selection last set up, which ui.MatisseActivity picks for when started directly. */
    static SelectionCreator current;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        this.matisse = matisse;
        this.mimeTypes = mimeTypes;
        current = this;
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        this.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public SelectionCreator minSelectable(int minSelectable) {
        this.minSelectable = minSelectable;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator originalEnable(boolean enable) {
        this.originalEnable = enable;
        return this;
    }

    public SelectionCreator isCrop(FromType fromType) {
        this.fromType = fromType;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        this.themeId = themeId;
        return this;
    }

    public void forResult(int requestCode) {
        if (matisse.fragment != null) {
            matisse.fragment.startActivityForResult(pickIntent(), requestCode);
        } else {
            matisse.activity.startActivityForResult(pickIntent(), requestCode);
        }
    }

    Intent pickIntent() {
        boolean images = true;
        boolean videos = true;
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType type : mimeTypes) {
            types[i++] = type.mimeTypeName;
            images &= type.mimeTypeName.startsWith("image/");
            videos &= type.mimeTypeName.startsWith("video/");
        }
        Intent intent;
        if (images) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        } else if (videos) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        }
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        return intent;
    }
}
