package com.prilatia.shortdramapush.videoDeDuplicateNvs;

public final class R {
  private R() {
  }
}
