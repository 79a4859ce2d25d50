/*
 * Acts on a membership check from the detail screen: members get the set-wallpaper dialog for the
 * given wallpaper, while non-members are sent through jumpToVipOpenActivity instead.
 */
package com.norrezo.magic.callshow

import com.norrezo.magic.login.UserInfoMemberShipHelper
import com.norrezo.magic.wallpaper.bean.WallpaperBean

class WallpaperMembershipCallback(private val activity: CallShowDetailActivity, val wallpaperBean: WallpaperBean) :
    UserInfoMemberShipHelper.MemberShipCallback {
    override fun isVip(isVip: Boolean) {
        if (isVip) {
            activity.showSetWallpaperDialog(wallpaperBean = wallpaperBean)
        } else {
            activity.jumpToVipOpenActivity()
        }
    }
}
