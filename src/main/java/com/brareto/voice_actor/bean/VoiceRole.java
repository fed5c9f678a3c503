/*
 * Holds one voice role as a serializable record whose values, numeric ones included, are kept as
 * Strings. Two boolean flags and a public favorite marker sit alongside them. Two helpers convert
 * text to int on demand: getGoldNum parses sales_mode_desc, and getFreeCount parses free_count,
 * each with 0 as the fallback. toString lists every field, including those that have no getter.
 */
package com.brareto.voice_actor.bean;

import android.text.TextUtils;

import com.brareto.utils_standard.util.NumberUtils;

import java.io.Serializable;

public class VoiceRole implements Serializable {

    private String id;// ID
    private String tag;
    private String name;// 昵称
    private String icon_url;// 头像
    private String voicer;//配音者名称
    private String hot_star;// 热门
    private String desc;// 角色详情
    private String remain;// 剩余次数
    private String tag_name;// 音色标签
    private String is_bgs;// 是否背景音
    private String voice_url;// 试听音频地址
    private String sales_mode;// 售卖模式
    private String sales_mode_desc;//售卖模式描述
    /**
     * Public with no accessor, so callers read and write it directly; it is included in toString.
     */
    public String ex_info;
    private String tag_img1;
    private String tag_img2;
    private String tag_img3;

    /**
     * Public flag with no accessor, accessed directly; it defaults to false until set.
     */
    public boolean is_favorite;

    /**
     * showPlay and paid both default to false and are changed only through their setters.
     */
    private boolean showPlay;
    private boolean paid;
    //背景音
    private String bg_voice_url;
    //字数
    private String word_count;
    /**
     * Has no getter or setter of its own and is read only through getFreeCount and toString.
     */
    private String free_count;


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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getVoicer() {
        return voicer;
    }

    public void setVoicer(String voicer) {
        this.voicer = voicer;
    }

    public String getHot_star() {
        return hot_star;
    }

    public void setHot_star(String hot_star) {
        this.hot_star = hot_star;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getIs_bgs() {
        return is_bgs;
    }

    public void setIs_bgs(String is_bgs) {
        this.is_bgs = is_bgs;
    }

    public String getVoice_url() {
        return voice_url;
    }

    public void setVoice_url(String voice_url) {
        this.voice_url = voice_url;
    }

    public String getSales_mode() {
        return sales_mode;
    }

    public void setSales_mode(String sales_mode) {
        this.sales_mode = sales_mode;
    }

    public String getSales_mode_desc() {
        return sales_mode_desc;
    }

    public void setSales_mode_desc(String sales_mode_desc) {
        this.sales_mode_desc = sales_mode_desc;
    }

    public String getTag_img1() {
        return tag_img1;
    }

    public void setTag_img1(String tag_img1) {
        this.tag_img1 = tag_img1;
    }

    public String getTag_img2() {
        return tag_img2;
    }

    public void setTag_img2(String tag_img2) {
        this.tag_img2 = tag_img2;
    }

    public String getTag_img3() {
        return tag_img3;
    }

    public void setTag_img3(String tag_img3) {
        this.tag_img3 = tag_img3;
    }

    public boolean isShowPlay() {
        return showPlay;
    }

    public void setShowPlay(boolean showPlay) {
        this.showPlay = showPlay;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public String getBg_voice_url() {
        return bg_voice_url;
    }

    public void setBg_voice_url(String bg_voice_url) {
        this.bg_voice_url = bg_voice_url;
    }

    public String getWord_count() {
        return word_count;
    }

    public void setWord_count(String word_count) {
        this.word_count = word_count;
    }

    /**
     * Parses sales_mode_desc, not sales_mode, as an int. For example, "30" gives 30, while null,
     * "" or "abc" give 0. Text with spaces such as " 30", or an overflowing value such as
     * "99999999999", also throws NumberFormatException and gives 0.
     */
    public int getGoldNum() {
        int payType = 0;
        try {
            // The empty check skips parsing for null or empty text, leaving payType at 0.
            if (!TextUtils.isEmpty(getSales_mode_desc())) {
                payType = Integer.parseInt(getSales_mode_desc());
            }
        } catch (NumberFormatException e) {
            // A sign is accepted by parseInt, so "-5" yields -5; nothing here clamps negative
            // values.
            payType = 0;
        }
        return payType;
    }

    public int getFreeCount() {
        // Parsing is delegated to NumberUtils.safeParse with a default of 0; unlike getGoldNum, it
        // reads free_count rather than a getter.
        return NumberUtils.safeParse(free_count, 0);
    }

    @Override
    public String toString() {
        // This is the one method that shows free_count, ex_info and is_favorite together with the
        // rest; strings are quoted and booleans printed bare.
        return "VoiceRole{" +
                "id='" + id + '\'' +
                ", tag='" + tag + '\'' +
                ", name='" + name + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", voicer='" + voicer + '\'' +
                ", hot_star='" + hot_star + '\'' +
                ", desc='" + desc + '\'' +
                ", remain='" + remain + '\'' +
                ", tag_name='" + tag_name + '\'' +
                ", is_bgs='" + is_bgs + '\'' +
                ", voice_url='" + voice_url + '\'' +
                ", sales_mode='" + sales_mode + '\'' +
                ", sales_mode_desc='" + sales_mode_desc + '\'' +
                ", tag_img1='" + tag_img1 + '\'' +
                ", tag_img2='" + tag_img2 + '\'' +
                ", tag_img3='" + tag_img3 + '\'' +
                ", showPlay=" + showPlay +
                ", paid=" + paid +
                ", bg_voice_url='" + bg_voice_url + '\'' +
                ", word_count='" + word_count + '\'' +
                ", free_count='" + free_count + '\'' +
                ", ex_info='" + ex_info + '\'' +
                ", is_favorite=" + is_favorite +
                '}';
    }
}
