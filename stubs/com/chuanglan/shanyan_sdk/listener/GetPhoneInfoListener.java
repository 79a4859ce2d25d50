// Stand-in for the Shanyan one-key login SDK, written from this project's calls: SplashActivity
// and HomePageActivity pass a (code, result) lambda to getPhoneInfo().
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
