/*
 * Handles a membership check before a download: members get the wallpaper downloaded through the
 * activity, and anyone else goes through jumpToVipOpenActivity.
 */
package com.norrezo.magic.wallpaper

import com.norrezo.magic.login.UserInfoMemberShipHelper
import com.norrezo.magic.wallpaper.bean.WallpaperBean

internal class DownloadVipCallback(
    private val activity: WallpaperDetailActivity,
    private val wallpaperBean: WallpaperBean
) : UserInfoMemberShipHelper.MemberShipCallback {

    override fun isVip(isVip: Boolean) {
        if (isVip) {
            activity.downloadWallpaper(wallpaperBean)
        } else {
            activity.jumpToVipOpenActivity()
        }
    }

}
