// Stand-in for the Shanyan one-key login SDK, written from this project's calls: LoginHelper and
// HomeLoginHelper implement it; code 1000 means the auth page opened, anything else means it did not.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
