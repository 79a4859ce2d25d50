// Stand-in for the Shanyan one-key login SDK, written from this project's calls: LoginHelper and
// HomeLoginHelper implement it; code 1000 carries a JSON result with a "token".
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
