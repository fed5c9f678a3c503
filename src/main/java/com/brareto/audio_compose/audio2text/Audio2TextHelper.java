/*
 * Static entry point: createByRemote returns a RemoteAudio2TextBuilder bound to an audio file path
 * and lifecycle, ready for options and build.
 */
package com.brareto.audio_compose.audio2text;

import androidx.lifecycle.Lifecycle;

import com.brareto.audio_compose.audio2text.remote.RemoteAudio2TextBuilder;

/**
 * 语音转文字解析帮助类
 */
public final class Audio2TextHelper {

  private Audio2TextHelper() {}

  public static RemoteAudio2TextBuilder createByRemote(String audioFilePath, Lifecycle lifecycle) {
    return new RemoteAudio2TextBuilder(audioFilePath, lifecycle);
  }

}
