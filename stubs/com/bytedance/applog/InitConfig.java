// Stand-in for the ByteDance AppLog SDK's InitConfig (com.bytedance.applog), which no registry here
// serves. It keeps the settings the app gives it.
package com.bytedance.applog;

public class InitConfig {
  private final String aid;
  private final String channel;
  private int uriConfig;
  private boolean imeiEnable = true;
  private boolean autoTrackEnabled = true;
  private boolean logEnable;
  private boolean enablePlay;

  public InitConfig(String aid, String channel) {
    this.aid = aid;
    this.channel = channel;
  }

  public int getUriConfig() { return uriConfig; }
  public void setUriConfig(int uriConfig) { this.uriConfig = uriConfig; }
  public boolean isImeiEnable() { return imeiEnable; }
  public void setImeiEnable(boolean imeiEnable) { this.imeiEnable = imeiEnable; }
  public boolean isAutoTrackEnabled() { return autoTrackEnabled; }
  public void setAutoTrackEnabled(boolean autoTrackEnabled) { this.autoTrackEnabled = autoTrackEnabled; }
  public boolean isLogEnable() { return logEnable; }
  public void setLogEnable(boolean logEnable) { this.logEnable = logEnable; }
  public void setEnablePlay(boolean enablePlay) { this.enablePlay = enablePlay; }
}
