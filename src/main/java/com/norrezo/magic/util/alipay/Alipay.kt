/*
 * Runs an Alipay app payment on a new background thread, since PayTask.payV2 blocks. Its result
 * map is posted to the handler as a message with what set to Constant.ALIPAY_FLAG.
 */
package com.norrezo.magic.util.alipay

import android.app.Activity
import android.os.Handler
import android.os.Message

import com.alipay.sdk.app.PayTask
import com.norrezo.magic.util.Constant

class Alipay(private var activity: Activity, private var orderInfo: String?, private var mHandler: Handler?) {

    fun pay() {
        val runnable = Runnable {
            val alipay = PayTask(activity)
            val result = alipay.payV2(orderInfo, true)
            val msg = Message().apply {
                what = Constant.ALIPAY_FLAG
                obj = result
            }
            // With a null handler the result is dropped.
            mHandler?.sendMessage(msg)
        }
        val payThread = Thread(runnable)
        payThread.start()
    }
}
