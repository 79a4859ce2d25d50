// Stand-in for the Shanyan one-key login SDK, written from this project's calls: the click
// listener slot of ShanYanUIConfig.Builder.setRelativeCustomView (callers pass null).
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
