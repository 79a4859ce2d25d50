/*
 * Login callback for the VIP widget screen: a failed one-key login opens the verification-code
 * login screen. A successful login triggers nothing here.
 */
package com.norrezo.magic.deskComponent.view

import android.content.Intent

import com.norrezo.magic.login.LoginHelper
import com.norrezo.magic.login.VerifyCodeLoginDialogActivity
import com.norrezo.magic.login.bean.UserInfo

class OpenVipLoginCallback(private val activity: OpenVIPWidgetActivity): LoginHelper.LoginCallback {
    override fun onOneKeyLoginFailure() {
        //一键登录失败时改用验证码登录
        activity.startActivity(Intent(activity,VerifyCodeLoginDialogActivity::class.java))
    }

    override fun onSuccess(userInfo: UserInfo) {
    }
}
