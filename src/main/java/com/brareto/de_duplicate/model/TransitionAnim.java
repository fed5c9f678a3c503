/*
 * Models one selectable video transition or filter: either built into the streaming SDK and shown
 * with a local mipmap icon, or a downloadable package with a remote cover. fromBuildIn keeps only
 * those SDK built-in transition names that have an entry in a fixed icon and label table.
 * fromTransitionEntity and fromFilterEntity turn server response lists into package entries.
 */
package com.brareto.de_duplicate.model;

import androidx.core.util.Pair;

import com.meicam.sdk.NvsStreamingContext;
import com.brareto.de_duplicate.R;
import com.brareto.de_duplicate.model.rsp.ResponseFilterInfo;
import com.brareto.de_duplicate.model.rsp.ResponseTransition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransitionAnim implements Serializable {
    public static final int TYPE_BUILD_IN = 0;
    public static final int TYPE_PACKAGE = 1;

    /**
     * Decides which fields are filled: built-in entries set localImg and leave remoteImg and
     * packageUrl null, while package entries leave localImg at 0.
     */
    public int type;//0:build-in;1:package
    public String id;
    public int localImg;
    public String remoteImg;
    public String packageUrl;
    public String name;

    public TransitionAnim(String id, String name, int localImg) {
        this.type = TYPE_BUILD_IN;
        this.id = id;
        this.localImg = localImg;
        this.name = name;
    }

    public TransitionAnim(String id, String name, String remoteImg, String packageUrl) {
        this.type = TYPE_PACKAGE;
        this.id = id;
        this.name = name;
        this.remoteImg = remoteImg;
        this.packageUrl = packageUrl;
    }

    public static List<TransitionAnim> fromBuildIn() {
        // Keyed by the SDK's built-in transition name; each value pairs an icon resource id with
        // the display name.
        Map<String, Pair<Integer, String>> infoMap = new HashMap<>();
        infoMap.put("Fade", Pair.create(R.mipmap.anim_video_fade, "淡入"));
        infoMap.put("Turning", Pair.create(R.mipmap.anim_video_turning, "翻转"));
        infoMap.put("Swap", Pair.create(R.mipmap.anim_video_swap, "交换"));
        infoMap.put("Stretch In", Pair.create(R.mipmap.anim_video_stretch_in, "拉伸"));
        infoMap.put("Page Curl", Pair.create(R.mipmap.anim_video_page_curl, "翻页"));
        infoMap.put("Lens Flare", Pair.create(R.mipmap.anim_video_lens_flare, "炫光"));
        infoMap.put("Star", Pair.create(R.mipmap.anim_video_star, "星型"));
        infoMap.put("Dip To Black", Pair.create(R.mipmap.anim_video_dip_to_black, "闪黑"));
        infoMap.put("Dip To White", Pair.create(R.mipmap.anim_video_dip_to_white, "闪白"));
        infoMap.put("Push To Right", Pair.create(R.mipmap.anim_video_push_to_right, "向右推"));
        infoMap.put("Push To Top", Pair.create(R.mipmap.anim_video_push_to_left, "向上推"));
        infoMap.put("Upper Left Into", Pair.create(R.mipmap.anim_video_upper_left_into, "左上角推"));

        // The result follows the SDK's order, not the table's. Names missing from the table are
        // skipped, and table keys the SDK does not report never appear: if the SDK returns Fade,
        // Foo and Star, the list holds two entries, Fade then Star.
        List<String> mTransitionArray = NvsStreamingContext.getInstance().getAllBuiltinVideoTransitionNames();
        List<TransitionAnim> res = new ArrayList<>();
        // A null or empty SDK list yields an empty list rather than null.
        if (mTransitionArray != null && !mTransitionArray.isEmpty()) {
            for (String item : mTransitionArray) {
                Pair<Integer, String> pair = infoMap.get(item);
                if (pair != null) {
                    res.add(new TransitionAnim(item, pair.second, pair.first));
                }
            }
        }
        return res;
    }

    public static List<TransitionAnim> fromTransitionEntity(List<ResponseTransition> effects) {
        List<TransitionAnim> res = new ArrayList<>();
        if (effects != null && !effects.isEmpty()) {
            for (ResponseTransition item : effects) {
                // transitionId becomes the id and coverUrl the remote image; a null or empty input
                // gives an empty list.
                res.add(new TransitionAnim(item.transitionId, item.name, item.coverUrl, item.packageUrl));
            }
        }
        return res;
    }

    public static List<TransitionAnim> fromFilterEntity(List<ResponseFilterInfo> effects) {
        List<TransitionAnim> res = new ArrayList<>();
        if (effects != null && !effects.isEmpty()) {
            for (ResponseFilterInfo item : effects) {
                // Filters reuse the package form, with filterId as the id, so callers cannot tell
                // them from package transitions by type alone.
                res.add(new TransitionAnim(item.filterId, item.name, item.coverUrl, item.packageUrl));
            }
        }
        return res;
    }
}
