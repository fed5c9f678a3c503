package com.brareto.lib.ffmpeg;

public final class R {
  private R() {
  }
}
