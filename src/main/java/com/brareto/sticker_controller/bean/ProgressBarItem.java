/*
 * Holds one progress-bar entry, with every field kept as a raw string. Getters and setters pass
 * strings through unchanged, with two exceptions: getIs_animation reduces its field to a boolean
 * and getDuration parses its field into a float.
 */
package com.brareto.sticker_controller.bean;

import java.io.Serializable;

public class ProgressBarItem implements Serializable {
    private String id;
    private String tag;
    private String title;
    private String pre_img;
    private String canvas_img;
    private String bg_img;
    private String mask_img;
    private String point;
    private String order_num;
    private String tag_name;
    private String is_animation;
    private String duration;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPre_img() {
        return pre_img;
    }

    public void setPre_img(String pre_img) {
        this.pre_img = pre_img;
    }

    public String getCanvas_img() {
        return canvas_img;
    }

    public void setCanvas_img(String canvas_img) {
        this.canvas_img = canvas_img;
    }

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public String getMask_img() {
        return mask_img;
    }

    public void setMask_img(String mask_img) {
        this.mask_img = mask_img;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public  String getTag_name() {
        return  tag_name;
    }

    public void setTag_name(String tagvalue) {
        this.tag_name = tagvalue;
    }

    // "1" 表示有动画
    public boolean getIs_animation() {
        // Only the exact string "1" gives true. A null value, "0", "true" or " 1" all give false.
        return "1".equals(this.is_animation);
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Parses the stored string, and any exception leaves the result at 0. For example, "2.5" gives
     * 2.5f, while null (Float.parseFloat throws NullPointerException) and "abc"
     * (NumberFormatException) both give 0.
     */
    public float getDuration() {
        float drationF = 0;
        try {
            drationF = Float.parseFloat(this.duration);
        }catch (Exception e) {
            // 解析失败时返回0
        }
        return drationF;
    }
}
