/*
 * Query result listing the generated audio segment URLs, read from the JSON key url_list, on top
 * of MainBaseResult.
 */
package com.brareto.audio_compose.text2audio.model;

import com.google.gson.annotations.SerializedName;
import com.brareto.network.template.result.MainBaseResult;

import java.util.List;

/**
 * @description: 文字转语音请求的结果
 */
public class ResponseText2Audio extends MainBaseResult {

    @SerializedName("url_list")
    public List<String> urlList;

}
