// Stand-in for the ByteDance AppLog analytics SDK (not served by any registry here), written from
// this project's calls in homepage/SplashActivity and homepage/HomePageActivity. Init does
// nothing and no OAID is ever loaded, so an observer is stored but never called (the callers
// then report an empty id).
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

public class AppLog {
    private static volatile IOaidObserver oaidObserver;

    private AppLog() {
    }

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void init(Context context, InitConfig config, Activity activity) {
    }

    public static void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
    }
}
