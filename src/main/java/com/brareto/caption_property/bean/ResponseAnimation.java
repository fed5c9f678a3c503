/*
 * Gson response item for an animation. Three fields take Java names that differ from their JSON
 * keys; the rest map by name.
 */
package com.brareto.caption_property.bean;

import com.google.gson.annotations.SerializedName;

public class ResponseAnimation {

    public String id;

    public String mid;

    public String title;

    public String order_num;

    @SerializedName("pre_img")
    public String coverUrl;

    @SerializedName("resource_url")
    public String packageUrl;

    @SerializedName("out_id")
    public String animationId;
}
