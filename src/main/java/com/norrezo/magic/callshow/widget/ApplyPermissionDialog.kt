/*
 * Same full-width, transparent window as the other permission dialogs, showing the caller's
 * content text; cancel dismisses, and callers attach confirm through binding.
 */
package com.norrezo.magic.callshow.widget

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.WindowManager
import com.norrezo.magic.databinding.DialogPermissionNoBinding

/**
 * 权限申请说明：显示 content，确认按钮的点击由调用方设置
 */
class ApplyPermissionDialog(context: Context, content: String) : Dialog(context) {

    val binding: DialogPermissionNoBinding = DialogPermissionNoBinding.inflate(layoutInflater)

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

        binding.content.text = content
        binding.cancelTv.setOnClickListener { dismiss() }
    }
}
