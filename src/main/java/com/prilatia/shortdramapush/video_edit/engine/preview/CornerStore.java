/*
 * Builds the fixed corner layouts for the caption and blur widget kinds once per instance, keys
 * them by the TYPE strings, and hands the map out as is. Each list holds four icons in the order
 * left-top, left-bottom, right-bottom, right-top. The controller pairs list index i with bound
 * point i, so this order must match the order of the widget's bound.
 */
package com.prilatia.shortdramapush.video_edit.engine.preview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CornerStore {
    public static final String TYPE_CAPTION = "caption";
    public static final String TYPE_BLUR = "blur";

    private final Map<String, List<CornerIcon>> type2CornerIcon = new HashMap<>();

    public CornerStore() {
        addCaptionType();
        addBlurType();
    }


    private void addCaptionType() {
        List<CornerIcon> list = new ArrayList<>();
        //一个编辑四个角落
        list.add(new CornerIcon(CornerIcon.LOCATION_LEFT_TOP, -1));
        list.add(new CornerIcon(CornerIcon.LOCATION_LEFT_BOTTOM, -1));
        list.add(new CornerIcon(CornerIcon.LOCATION_RIGHT_BOTTOM, -1));
        // Only the right-top caption corner acts; the other three carry -1, which the controller
        // treats the same as no corner.
        list.add(new CornerIcon(CornerIcon.LOCATION_RIGHT_TOP, CornerIcon.TYPE_SCALE));
        type2CornerIcon.put(TYPE_CAPTION, list);
    }

    private void addBlurType() {
        List<CornerIcon> list = new ArrayList<>();
        //一个编辑四个角落
        list.add(new CornerIcon(CornerIcon.LOCATION_LEFT_TOP, CornerIcon.TYPE_DELETE));
        list.add(new CornerIcon(CornerIcon.LOCATION_LEFT_BOTTOM, CornerIcon.TYPE_NORMAL));
        list.add(new CornerIcon(CornerIcon.LOCATION_RIGHT_BOTTOM, CornerIcon.TYPE_NORMAL));
        list.add(new CornerIcon(CornerIcon.LOCATION_RIGHT_TOP, CornerIcon.TYPE_NORMAL));
        type2CornerIcon.put(TYPE_BLUR, list);
    }

    public Map<String, List<CornerIcon>> getCornerMap() {
        return type2CornerIcon;
    }

}
