/*
 * Resumes the action the user chose before logging in. After a successful login it checks
 * membership only for wallpapers with userRange 2, then runs the pending action stored in the
 * activity's selectAction. When one-key login fails, it falls back to verification-code login.
 */
package com.norrezo.magic.wallpaper

import android.content.Intent

import com.norrezo.magic.login.LoginHelper
import com.norrezo.magic.login.VerifyCodeLoginDialogActivity
import com.norrezo.magic.login.bean.UserInfo
import com.norrezo.magic.wallpaper.bean.WallpaperBean

internal class LoginResultCallback(private val wallpaperBean: WallpaperBean, private val activity: WallpaperDetailActivity) : LoginHelper.LoginCallback {

    override fun onSuccess(userInfo: UserInfo) {
        if (wallpaperBean.userRange == 2) {
            if (userInfo.membershipStatus == 1) {
                // 会员
                when (activity.selectAction) {
                    2 -> {
                        activity.showSetWallpaperDialog(wallpaperBean)
                    }
                    3 -> {
                        activity.downloadWallpaper(wallpaperBean)
                    }
                }
                activity.selectAction = 0
            } else {
                // A non-member leaves selectAction unchanged.
                activity.jumpToVipOpenActivity()
            }
        } else {
            when (activity.selectAction) {
                2 -> {
                    activity.showSetWallpaperDialog(wallpaperBean)
                }
                3 -> {
                    activity.downloadWallpaper(wallpaperBean)
                }
            }
            activity.selectAction = 0
        }
    }

    override fun onOneKeyLoginFailure() {
        val intent = Intent(activity, VerifyCodeLoginDialogActivity::class.java)
        activity.wallpaperLoginResultLauncher.launch(intent)
    }
}
