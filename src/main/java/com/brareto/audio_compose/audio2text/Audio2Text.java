package com.brareto.audio_compose.audio2text;

/**
 * 语音转文字基类
 */
public interface Audio2Text {

  /**
   * 开始执行语音转文字
   *
   * @param listener 语音转文字的监听事件
   */
  void startAudio2Text(OnAudio2TextListener listener);
}
