// Stand-in for the Douyin open SDK (not served by any registry here), written from this project's
// calls (homepage/MyApplication, util/ShareHelper, douyinapi/DouYinEntryActivity).
// initConfig stores the config. The API answers as the SDK does when Douyin is not installed: no
// share can be made (isAppInstalled false, shares return false), and an intent handed to
// handleIntent carries no response, so it goes to onErrorIntent.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {
    private static volatile DouYinOpenSDKConfig config;

    private DouYinOpenApiFactory() {
    }

    public static boolean initConfig(DouYinOpenSDKConfig sdkConfig) {
        config = sdkConfig;
        return sdkConfig != null;
    }

    public static DouYinOpenSDKConfig getConfig() {
        return config;
    }

    public static DouYinOpenApi create(Activity activity) {
        return new NotInstalledApi();
    }

    private static final class NotInstalledApi implements DouYinOpenApi {
        @Override
        public boolean isAppInstalled() {
            return false;
        }

        @Override
        public boolean isAppSupportShareToContacts() {
            return false;
        }

        @Override
        public boolean shareToContacts(ShareToContact.Request request) {
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IApiEventHandler handler) {
            if (handler != null) {
                handler.onErrorIntent(intent);
            }
            return false;
        }
    }
}
