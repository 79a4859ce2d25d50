/*
 * Handles WeChat payment callbacks. onCreate passes the launching intent to the app-wide API,
 * which calls onResp. For pay responses, onResp shows a toast for success, cancel or failure, and
 * posts the success or cancel outcome on the default EventBus.
 */
package com.norrezo.magic.wxapi

import android.os.Bundle
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.homepage.MyApplication
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.EventBusNotifyEvent
import com.norrezo.magic.widget.MyToast
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : BaseActivity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApplication.wxApi?.handleIntent(intent,this)
    }

    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        // Responses of any other type are ignored, and the activity is not finished for them.
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK){
                MyToast(this,"支付成功").show()
                // Listeners on the default EventBus learn the outcome from the posted constant.
                EventBus.getDefault().post(EventBusNotifyEvent(Constant.WX_PAY_SUCCESS))
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL){
                MyToast(this,"您取消了支付").show()
                EventBus.getDefault().post(EventBusNotifyEvent(Constant.WX_PAY_CANCEL))
            } else {
                // Any other error code gets only a toast; no event is posted.
                MyToast(this,"支付失败").show()
            }
            finish()
        }
    }

}
