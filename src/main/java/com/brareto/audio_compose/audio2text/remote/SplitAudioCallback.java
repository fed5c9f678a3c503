/*
 * Callback for splitting audio, giving the resulting file paths or a failure.
 */
package com.brareto.audio_compose.audio2text.remote;

import java.util.List;

public interface SplitAudioCallback {

  void onSplitSuccess(List<String> audioPaths);

  void onSplitFailed();
}
