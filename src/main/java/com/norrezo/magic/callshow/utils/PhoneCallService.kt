/*
 * Bridges the system's InCallService callbacks into PhoneCallManager: each new call is registered
 * there and opens PhoneCallActivity with its id, removed calls are dropped, and can-add-call
 * changes are forwarded.
 */
package com.norrezo.magic.callshow.utils

import android.telecom.Call
import android.telecom.InCallService
import com.norrezo.magic.callshow.PhoneCallActivity
import com.norrezo.magic.util.Constant

/**
 * 系统电话服务（本应用为默认电话应用时由系统绑定）：把每路通话交给 PhoneCallManager，并打开来电界面
 */
class PhoneCallService : InCallService() {

    override fun onCallAdded(call: Call) {
        super.onCallAdded(call)
        val manager = PhoneCallManager.getInstance()
        // Set on every new call so the manager holds the live service for speaker and mute.
        manager.inCallService = this
        val callId = manager.addCall(call)
        // 来电视频从这一刻开始计时
        Constant.callInStartTime = System.currentTimeMillis()
        PhoneCallActivity.actionStart(this, callId, true)
    }

    override fun onCallRemoved(call: Call) {
        super.onCallRemoved(call)
        PhoneCallManager.getInstance().removeCall(call)
    }

    override fun onCanAddCallChanged(canAddCall: Boolean) {
        super.onCanAddCallChanged(canAddCall)
        PhoneCallManager.getInstance().onCanAddCallChanged(canAddCall)
    }

    override fun onDestroy() {
        val manager = PhoneCallManager.getInstance()
        // Cleared only if no newer service instance has replaced this one.
        if (manager.inCallService == this) manager.inCallService = null
        super.onDestroy()
    }
}
