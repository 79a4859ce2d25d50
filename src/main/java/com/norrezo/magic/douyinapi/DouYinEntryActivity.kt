/*
 * Receives the Douyin open SDK's callback after a share-to-contact request and reports the result
 * with a toast. On creation it builds an API object and passes the launching intent to it, with
 * this activity as the handler that gets onResp. Only ShareToContact responses are acted on, and
 * the activity closes after handling one.
 */
package com.norrezo.magic.douyinapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.ShareToContact
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.norrezo.magic.widget.MyToast

class DouYinEntryActivity : Activity(), IApiEventHandler {
    lateinit var douYinOpenApi: DouYinOpenApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        douYinOpenApi = DouYinOpenApiFactory.create(this)
        douYinOpenApi.handleIntent(intent,this)
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        if (resp is ShareToContact.Response) {
            // Code 20000 shows a success toast, 20013 (the user cancelled) shows nothing, and any
            // other code asks the user to retry.
            when (resp.errorCode) {
                20000 -> {
                    MyToast(this,"分享成功").show()
                }
                20013 -> {
                    //用户主动取消
                }
                else -> {
                    MyToast(this,"分享失败,请重试").show()
                }
            }
            finish()
        }
    }

    override fun onErrorIntent(intent: Intent?) {
    }


}
