package com.brareto.audio_compose.audio2text;

import com.brareto.audio_compose.audio2text.model.ResponseTextFromAudio;

import java.util.List;

/**
 * 语音转文字解析回调
 */
public interface OnAudio2TextListener {

  /**
   * 语音解析回调
   *
   * @param list 解析获取得到的文字返回结果
   */
  void onSuccess(List<ResponseTextFromAudio> list);


  /**
   * 语音解析失败
   *
   * @param msg 错误信息描述
   */
  default void onFailed(String msg) {
  }


  /**
   * 语音解析失败
   *
   * @param code 错误码
   * @param msg  错误信息描述
   */
  default void onFailed(String code, String msg){
    // Drops the code and forwards only the message, so overriding onFailed(msg) alone still
    // receives every failure.
    onFailed(msg);
  }

  /**
   * 解析执行过程中的进度回调
   *
   * @param progress 解析进度
   */
  void onProgressChange(float progress);


}
