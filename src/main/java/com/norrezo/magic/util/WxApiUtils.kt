package com.norrezo.magic.util

import android.content.Context
import android.widget.Toast
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WxApiUtils {

    /**
     * 企业微信 corp id and customer-service link of the online service; fill in with the real ones
     * like Constant.WX_APP_ID.
     */
    private const val WX_CORP_ID = "YOUR_WX_CORP_ID"
    private const val WX_SERVICE_URL = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"

    /**
     * Opens the WeChat customer-service chat through the WeChat SDK. Without WeChat, or with a
     * version that cannot open it, the user gets a toast.
     */
    @JvmStatic
    fun openWxServiceChat(context: Context) {
        val api = WXAPIFactory.createWXAPI(context.applicationContext, Constant.WX_APP_ID, true)
        api.registerApp(Constant.WX_APP_ID)
        if (!api.isWXAppInstalled) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show()
            return
        }
        if (api.wxAppSupportAPI < Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
            Toast.makeText(context, "当前微信版本过低，请升级微信", Toast.LENGTH_SHORT).show()
            return
        }
        val req = WXOpenCustomerServiceChat.Req()
        req.corpId = WX_CORP_ID
        req.url = WX_SERVICE_URL
        api.sendReq(req)
    }
}
