// Stand-in for the Shanyan one-key login SDK (not served by any registry here), written from this
// project's calls in login/LoginHelper.kt and login/HomeLoginHelper.kt. Without a carrier SDK there
// is no auth page to style, so the builder only accepts the settings and chains.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

public class ShanYanUIConfig {
    private ShanYanUIConfig() {
    }

    public static class Builder {
        public Builder setDialogTheme(boolean dialog, int width, int height, int offsetX, int offsetY,
                boolean bottom) { return this; }
        public Builder setLogoHidden(boolean hidden) { return this; }
        public Builder setLogoImgPath(Drawable logo) { return this; }
        public Builder setLogoWidth(int dp) { return this; }
        public Builder setLogoHeight(int dp) { return this; }
        public Builder setLogoOffsetY(int dp) { return this; }
        public Builder setNavText(String text) { return this; }
        public Builder setAuthBGImgPath(Drawable background) { return this; }
        public Builder setAuthBgVideoPath(String path) { return this; }
        public Builder setNumFieldOffsetY(int dp) { return this; }
        public Builder setNumberSize(int sp) { return this; }
        public Builder setNumberBold(boolean bold) { return this; }
        public Builder setSloganHidden(boolean hidden) { return this; }
        public Builder setLogBtnImgPath(Drawable background) { return this; }
        public Builder setLogBtnTextBold(boolean bold) { return this; }
        public Builder setLogBtnTextSize(int sp) { return this; }
        public Builder setLogBtnTextColor(int color) { return this; }
        public Builder setLogBtnWidth(int dp) { return this; }
        public Builder setLogBtnHeight(int dp) { return this; }
        public Builder setLogBtnOffsetY(int dp) { return this; }
        public Builder setPrivacyOffsetBottomY(int dp) { return this; }
        public Builder setPrivacyOffsetX(int dp) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setCheckBoxTipDisable(boolean disable) { return this; }
        public Builder setUncheckedImgPath(Drawable image) { return this; }
        public Builder setCheckedImgPath(Drawable image) { return this; }
        public Builder setPrivacyOffsetGravityLeft(boolean left) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }
        public Builder setPrivacyTextBold(boolean bold) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setRelativeCustomView(View view, boolean finishOnClick, int left, int top,
                int right, int bottom, ShanYanCustomInterface listener) { return this; }

        /**
         * In this stub, build returns an empty config that carries none of the values given to the
         * builder. The Shanyan SDK's config keeps these settings so that setAuthThemeConfig can
         * style its auth page with them.
         */
        public ShanYanUIConfig build() {
            return new ShanYanUIConfig();
        }
    }
}
