package com.norrezo.magic.util

import android.util.Log

/**
 * Error-level log that is written only while debug output is on.
 */
object L {
    private var debug = false

    @JvmStatic
    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    @JvmStatic
    fun e(msg: String) = e(Constant.TAG, msg)

    @JvmStatic
    fun e(tag: String, msg: String) {
        if (debug) Log.e(tag, msg)
    }
}
