/*
 * Handles WeChat share callbacks. onCreate passes the launching intent to the app-wide API, which
 * calls onResp. onResp shows a success or failure toast and then closes the activity.
 */
package com.norrezo.magic.wxapi

import android.os.Bundle
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.homepage.MyApplication
import com.norrezo.magic.widget.MyToast
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity : BaseActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApplication.wxApi?.handleIntent(intent,this)
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        // An errCode of 0 counts as success. A null resp falls to the failure toast.
        if (resp?.errCode==0){
            MyToast(this,"分享成功").show()
        } else {
            MyToast(this,"分享失败,请重试").show()
        }
        finish()
    }

}
