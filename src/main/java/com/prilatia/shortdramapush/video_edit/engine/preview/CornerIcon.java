/*
 * Value pair naming one corner of a selection outline by location and by the action its icon
 * triggers; CornerStore also uses type -1, which matches none of the TYPE constants.
 */
package com.prilatia.shortdramapush.video_edit.engine.preview;

public class CornerIcon {
    public int location;
    public int type;

    public static final int LOCATION_LEFT_TOP = 1;
    public static final int LOCATION_RIGHT_TOP = 2;
    public static final int LOCATION_LEFT_BOTTOM = 3;
    public static final int LOCATION_RIGHT_BOTTOM = 4;

    /**
     * NewPreviewController reads the type after a down lands near a corner.
     */
    public static final int TYPE_EDIT = 1;
    public static final int TYPE_FLIP = 2;
    public static final int TYPE_ROTATE = 3;
    public static final int TYPE_DELETE = 4;
    public static final int TYPE_SCALE = 5;
    public static final int TYPE_NORMAL = 6;

    public CornerIcon(int location, int type) {
        this.location = location;
        this.type = type;
    }

    public CornerIcon() {

    }
}
