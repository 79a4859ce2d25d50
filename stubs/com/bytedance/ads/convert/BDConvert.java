// Stand-in for the ByteDance ad-conversion SDK (not served by any registry here), written from
// this project's calls in homepage/SplashActivity and homepage/HomePageActivity: init does nothing.
package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;

public class BDConvert {
    private BDConvert() {
    }

    public static void init(Context context, Activity activity) {
    }
}
