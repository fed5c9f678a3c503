/*
 * Text-to-speech result payload: a single audio URL or a list of segment URLs.
 */
package com.brareto.audio_compose.net.rsp;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RspText2AudioSS {

    public String url;

    @SerializedName("url_list")
    public List<String> urlList;

}
