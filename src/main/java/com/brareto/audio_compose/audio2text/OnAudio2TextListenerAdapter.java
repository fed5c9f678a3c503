/*
 * Lets listeners implement only onSuccess; progress and failures default to no-ops, two-argument
 * failures reaching onFailed(msg).
 */
package com.brareto.audio_compose.audio2text;

public abstract class OnAudio2TextListenerAdapter implements OnAudio2TextListener {

  @Override
  public void onFailed(String msg) {
    //将所有的回调事件都集中到onFailed(msg)上
  }

  @Override
  public void onProgressChange(float progress) {

  }
}
