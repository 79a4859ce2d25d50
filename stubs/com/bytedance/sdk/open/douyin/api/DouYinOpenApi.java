// Stand-in for the Douyin open SDK, written from this project's calls (util/ShareHelper,
// douyinapi/DouYinEntryActivity).
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.douyin.ShareToContact;

public interface DouYinOpenApi {
    boolean isAppInstalled();

    boolean isAppSupportShareToContacts();

    boolean shareToContacts(ShareToContact.Request request);

    boolean handleIntent(Intent intent, IApiEventHandler handler);
}
