/*
 * Collects speech-to-text options for one audio file and lifecycle and passes them to a
 * RemoteAudio2Text on build. Each setter returns the builder for chaining. Defaults are no
 * semantic wrapping, line size 10, retry on, speaker detection off and a null module name.
 */
package com.brareto.audio_compose.audio2text.remote;

import androidx.lifecycle.Lifecycle;

import com.brareto.audio_compose.audio2text.Audio2Text;
import com.brareto.audio_compose.audio2text.Audio2TextBuilder;

public class RemoteAudio2TextBuilder implements Audio2TextBuilder {

  private final String filePath;
  private final Lifecycle lifecycle;
  private boolean isWrap;
  private int lineSize;
  private boolean needSpeaker;
  private boolean retry;
  private String moduleName;

  public RemoteAudio2TextBuilder(String filePath, Lifecycle lifecycle) {
    this.filePath = filePath;
    this.lifecycle = lifecycle;
    //注意此处给默认值为false
    this.isWrap = false;
    //默认给10
    this.lineSize = 10;
    this.retry = true;
  }

  /**
   * 设置是否开启语义换行
   *
   * @param isWrap true为开启<br>
   * false,关闭
   */
  public RemoteAudio2TextBuilder setIsWrap(boolean isWrap) {
    this.isWrap = isWrap;
    return this;
  }

  /**
   * 自定义单段字幕长度
   *
   * @param lineSize 当前单段字幕长度，默认为 10
   */
  public RemoteAudio2TextBuilder setLineSize(int lineSize) {
    // Sent to the server as a decimal string; this setter accepts any int as given.
    this.lineSize = lineSize;
    return this;
  }

  /**
   * 设置是否需要开启说话人识别
   *
   * @param needSpeaker true为开启,默认为false
   */
  public RemoteAudio2TextBuilder setNeedSpeaker(boolean needSpeaker) {
    this.needSpeaker = needSpeaker;
    return this;
  }


  /**
   * 设置语音转文字 出错是否需要重试
   *
   * @param retry true为需要<br> 默认为true
   */
  public RemoteAudio2TextBuilder setRetry(boolean retry) {
    this.retry = retry;
    return this;
  }

  /**
   * 设置当前请求模块的
   *
   * @param moduleName 模块名字
   */
  public RemoteAudio2TextBuilder setModuleName(String moduleName) {
    this.moduleName = moduleName;
    return this;
  }

  @Override
  public Audio2Text build() {
    // Copies the current values, so setter calls made after build do not change an instance
    // already built.
    return new RemoteAudio2Text(isWrap, lineSize, needSpeaker, moduleName, retry, filePath, lifecycle);
  }

}
