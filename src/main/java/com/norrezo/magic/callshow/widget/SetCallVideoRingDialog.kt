/*
 * A full-width dialog pinned to the bottom of the screen. Callers wire the option clicks through
 * the public binding; this class only handles the cancel view, which dismisses the dialog.
 */
package com.norrezo.magic.callshow.widget

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.norrezo.magic.databinding.DialogSetCallVideoRingBinding

/**
 * 设为来电秀：选择多个联系人、单个联系人或所有人，选项的点击由调用方设置
 */
class SetCallVideoRingDialog(activity: Activity) : Dialog(activity) {

    val binding: DialogSetCallVideoRingBinding = DialogSetCallVideoRingBinding.inflate(layoutInflater)

    init {
        // This must come before setContentView, because a window feature can only be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        val params = window!!.attributes
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.gravity = Gravity.BOTTOM
        window!!.attributes = params
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.cancelTv.setOnClickListener { dismiss() }
    }
}
