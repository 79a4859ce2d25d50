// Stand-in for the Shanyan one-key login SDK, written from this project's calls: the login helpers
// pass a (type, state, message) lambda to setActionListener() (type 3 = agreement box state).
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {
    void onAction(int type, int code, String message);
}
