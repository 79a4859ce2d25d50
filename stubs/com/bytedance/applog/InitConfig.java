// Stand-in for the ByteDance AppLog analytics SDK (not served by any registry here), written from
// this project's calls in homepage/SplashActivity and homepage/HomePageActivity. It only holds the
// settings; nothing is sent anywhere.
package com.bytedance.applog;

public class InitConfig {
    private final String appId;
    private final String channel;
    private int uriConfig;
    private boolean imeiEnable;
    private boolean autoTrackEnabled;
    private boolean logEnable;
    private boolean enablePlay;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public String getAid() { return appId; }
    public String getChannel() { return channel; }

    public void setUriConfig(int uriConfig) { this.uriConfig = uriConfig; }
    public int getUriConfig() { return uriConfig; }

    // get/set pairs so that Kotlin callers can use both `config.imeiEnable = false` and
    // `config.setImeiEnable(false)`.
    public boolean getImeiEnable() { return imeiEnable; }
    public void setImeiEnable(boolean enable) { this.imeiEnable = enable; }
    public boolean getAutoTrackEnabled() { return autoTrackEnabled; }
    public void setAutoTrackEnabled(boolean enable) { this.autoTrackEnabled = enable; }
    public boolean getLogEnable() { return logEnable; }
    public void setLogEnable(boolean enable) { this.logEnable = enable; }
    public boolean getEnablePlay() { return enablePlay; }
    public void setEnablePlay(boolean enable) { this.enablePlay = enable; }
}
