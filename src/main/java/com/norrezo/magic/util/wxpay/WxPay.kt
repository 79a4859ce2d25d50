/*
 * Starts a WeChat payment through the application's shared wxApi, copying the server-issued order
 * fields from WxPayData into a PayReq and sending it.
 */
package com.norrezo.magic.util.wxpay

import android.app.Activity
import android.widget.Toast

import com.norrezo.magic.homepage.MyApplication
import com.telmelio.vrbt.utils.wxpay.WxPayData
import com.tencent.mm.opensdk.modelpay.PayReq

class WxPay(var activity: Activity, private val wxPayData: WxPayData) {

    fun pay() {
        val wxApi = MyApplication.wxApi
        // Sends only when the API object exists and WeChat is installed; otherwise it shows a
        // short toast asking the user to install WeChat.
        if (wxApi != null && wxApi.isWXAppInstalled) {
            val request = PayReq().apply {
                appId = wxPayData.appId
                partnerId = wxPayData.partnerId
                prepayId = wxPayData.prepayId
                packageValue = wxPayData.packageValue
                nonceStr = wxPayData.nonceStr
                timeStamp = wxPayData.timestamp.toString()
                sign = wxPayData.sign
            }
            MyApplication.wxApi?.sendReq(request)
        } else {
            Toast.makeText(activity, "请先安装微信", Toast.LENGTH_SHORT).show()
        }
    }
}
