/*
 * Handles a membership check before setting a wallpaper: members see the set-wallpaper dialog, and
 * anyone else goes through jumpToVipOpenActivity.
 */
package com.norrezo.magic.wallpaper

import com.norrezo.magic.login.UserInfoMemberShipHelper
import com.norrezo.magic.wallpaper.bean.WallpaperBean

internal class SetWallpaperVipCallback(
    private val activity: WallpaperDetailActivity,
    private val wallpaperBean: WallpaperBean
) : UserInfoMemberShipHelper.MemberShipCallback {

    override fun isVip(isVip: Boolean) {
        if (isVip) {
            activity.showSetWallpaperDialog(wallpaperBean)
        } else {
            activity.jumpToVipOpenActivity()
        }
    }
}
