/*
 * Text-to-speech request parameters; RemoteText2AudioBuilder fills them from fractional settings,
 * and RemoteText2Audio copies them into the local engine or sends them whole.
 */
package com.brareto.audio_compose.text2audio.model;

import com.google.gson.annotations.SerializedName;

/**
 * role and style may be null; RemoteText2Audio gives the local engine an empty string instead.
 */
public class Text2AudioRequestInfo {

    /**
     * 采样率
     */
    public int sample_rate;
    /**
     * [0,100]
     */
    public int volume;
    /**
     * [-500,500],0为语音默认语速
     */
    public int speech_rate;
    /**
     * [-500,500],0为语音默认语调
     */
    public int pitch_rate;
    /**
     * 文字
     */
    public String text;
    /**
     * 发音人
     */
    public String voice;

    /**
     * 角色
     */
    @SerializedName("role")
    public String role;
    /**
     * 风格
     */
    @SerializedName("style")
    public String style;

    /**
     * 生成格式
     */
    public String format;
}
