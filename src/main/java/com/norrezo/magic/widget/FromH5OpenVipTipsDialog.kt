package com.norrezo.magic.widget

import android.app.Activity
import android.app.Dialog
import android.view.Window
import android.view.WindowManager
import com.norrezo.magic.databinding.DialogFromH5OpenVipBinding

/**
 * Tells the user, on the VIP page reached after the phone-bill page failed, to pay another way.
 */
class FromH5OpenVipTipsDialog(activity: Activity) : Dialog(activity) {
    val binding: DialogFromH5OpenVipBinding = DialogFromH5OpenVipBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        val params = window!!.attributes
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = params
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        binding.confirmTv.setOnClickListener { dismiss() }
    }
}
