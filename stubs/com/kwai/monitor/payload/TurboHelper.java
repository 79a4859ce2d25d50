// Stand-in for the Kwai channel reader (not served by any registry here), written from this
// project's calls in homepage/SplashActivity and homepage/HomePageActivity. It finds no channel
// (null), so the callers keep their default channel.
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {
    private TurboHelper() {
    }

    /** No channel is written into this build: null. */
    public static String getChannel(Context context) {
        return null;
    }
}
