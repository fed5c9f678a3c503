package com.android.anima.model;

import org.json.JSONObject;

import java.util.List;

/**
 * A video to animate: its shots (entry 0 is the cover, the others the subtitle sections), the text
 * style of each shot at the same index, the whole length in seconds and extra settings as JSON.
 */
public class AV {
    private final List<ShotImage> shotImages;
    private final List<ShotImageTextStyle> shotImageTextStyleList;
    private final float totalTimeS;
    private final JSONObject extraJson;

    public AV(List<ShotImage> shotImages, List<ShotImageTextStyle> shotImageTextStyleList, float totalTimeS, JSONObject extraJson) {
        this.shotImages = shotImages;
        this.shotImageTextStyleList = shotImageTextStyleList;
        this.totalTimeS = totalTimeS;
        this.extraJson = extraJson;
    }

    public List<ShotImage> getShotImages() {
        return shotImages;
    }

    public List<ShotImageTextStyle> getShotImageTextStyleList() {
        return shotImageTextStyleList;
    }

    public float getTotalTimeS() {
        return totalTimeS;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }
}
