// Stand-in for the Shanyan one-key login SDK (not served by any registry here), written from this
// project's calls: SplashActivity and HomePageActivity pass a (code, result) lambda to init().
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
