/*
 * Gson model of one recognized text section: its time span and text, plus per-word entries whose
 * JSON keys text, start_time and end_time map to word, startTime and endTime.
 */
package com.brareto.audio_compose.audio2text.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 用户语音转换出文本之后的结果
 */
public class ResponseTextFromAudio {

  public long beginTime;
  public long endTime;
  public String sectionTxt;
  public List<TextLine> words;

  public static class Attribute {
    public String speaker;
    public String event;
  }

  public static class TextLine {

    @SerializedName(value = "text")
    public String word;
    public Attribute attribute;
    @SerializedName(value = "start_time")
    public long startTime;
    @SerializedName(value = "end_time")
    public long endTime;
  }
}
