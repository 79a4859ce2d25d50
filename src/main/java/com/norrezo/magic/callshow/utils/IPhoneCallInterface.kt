/*
 * Callback receiving a telecom Call together with its new integer state.
 */
package com.norrezo.magic.callshow.utils

import android.telecom.Call

/**
 * 电话监听接口
 */
interface IPhoneCallInterface {
    fun onCallStateChanged(call: Call, state: Int)
}
