/*
 * Dialog with a title-less, full-width, wrap-height window and a transparent background, so only
 * the layout's own drawing shows. It wires no buttons itself, so callers attach both confirm and
 * cancel through binding.
 */
package com.norrezo.magic.callshow.widget

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.view.WindowManager
import com.norrezo.magic.databinding.DialogApplyOtherPermissionBinding

/**
 * 其他权限说明，确认和取消按钮的点击都由调用方设置
 */
class ApplyOtherPermissionDialog(activity: Activity) : Dialog(activity) {

    val binding: DialogApplyOtherPermissionBinding = DialogApplyOtherPermissionBinding.inflate(layoutInflater)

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
    }
}
