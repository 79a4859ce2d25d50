// Stand-in for the Shanyan one-key login SDK (not served by any registry here), written from this
// project's calls (homepage/SplashActivity, homepage/HomePageActivity, login/LoginHelper,
// login/HomeLoginHelper, mine/MineFragment, login/VerifyCodeLogin*Activity).
// It answers as the service does on a device where no carrier login can be had: init and the
// number pre-fetch report 1022 (the code the callers wait for, so start-up goes on), but opening
// the one-key auth page reports a failure code (never 1000), so every caller takes its own
// fallback to the verify-code login. No auth page ever exists, so finishAuthActivity and
// performLoginClick do nothing. Callbacks arrive later on the main thread, as from the real service.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

public class OneKeyLoginManager {
    /** Init and pre-fetch success, as the callers test it. */
    static final int CODE_READY = 1022;
    /** The auth page could not be opened: no carrier one-key login on this device. */
    static final int CODE_NO_CARRIER_LOGIN = 1023;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean checkBoxValue;
    private ActionListener actionListener;

    private OneKeyLoginManager() {
    }

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    public void init(Context context, String appId, InitListener listener) {
        if (listener != null) {
            main.post(() -> listener.getInitStatus(CODE_READY, "{\"message\":\"init ok\"}"));
        }
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        if (listener != null) {
            main.post(() -> listener.getPhoneInfoStatus(CODE_READY, "{\"message\":\"prefetch ok\"}"));
        }
    }

    public void setAuthThemeConfig(ShanYanUIConfig portrait, ShanYanUIConfig landscape) {
    }

    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener,
            OneKeyLoginListener loginListener) {
        if (openListener != null) {
            main.post(() -> openListener.getOpenLoginAuthStatus(CODE_NO_CARRIER_LOGIN,
                    "{\"message\":\"one-key login not available on this device\"}"));
        }
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setCheckBoxValue(boolean checked) {
        this.checkBoxValue = checked;
    }

    /** There is no auth page whose login button could be clicked. */
    public void performLoginClick() {
    }

    /** There is no auth page to close. */
    public void finishAuthActivity() {
    }
}
