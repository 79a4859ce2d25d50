// Stand-in for the ByteDance Hume channel reader (not served by any registry here), written from
// this project's calls in homepage/SplashActivity and homepage/HomePageActivity. It finds no
// channel (null), so the callers keep their default channel.
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {
    private HumeSDK() {
    }

    /** No channel is written into this build: null. */
    public static String getChannel(Context context) {
        return null;
    }

    public static String getVersion() {
        return "stand-in";
    }
}
