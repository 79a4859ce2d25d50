/*
 * Acts on a membership check: an existing member gets a toast saying no purchase is needed, and
 * anyone else is sent to the VIP purchase screen.
 */
package com.norrezo.magic.deskComponent.view

import com.norrezo.magic.login.UserInfoMemberShipHelper
import com.norrezo.magic.widget.MyToast

class OpenVipMemberShipCallback(private val activity: OpenVIPWidgetActivity): UserInfoMemberShipHelper.MemberShipCallback {

    override fun isVip(vip: Boolean) {
        if (vip){
            MyToast(activity.mContext, "当前账号已是会员，无需开通").show()
        } else {
            activity.jumpToVipOpenActivity()
        }
    }
}
