/*
 * Overlay-permission explanation in the same full-width, transparent window; cancel only
 * dismisses, and the caller sets what confirm does through binding.
 */
package com.norrezo.magic.callshow.widget

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.view.WindowManager
import com.norrezo.magic.databinding.DialogPermissionXfcBinding

/**
 * 悬浮窗权限说明，确认按钮的点击由调用方设置
 */
class ApplyXFCPermissionDialog(activity: Activity) : Dialog(activity) {

    val binding: DialogPermissionXfcBinding = DialogPermissionXfcBinding.inflate(layoutInflater)

    init {
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        val params = window!!.attributes
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = params
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.cancelTv.setOnClickListener { dismiss() }
    }
}
