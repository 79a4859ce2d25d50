package com.norrezo.magic.widget

import android.app.Dialog
import android.content.Context
import android.view.Window
import com.norrezo.magic.databinding.DialogLoadingBinding

/**
 * A small spinner with a line of text (e.g. "加载中"). Back cancels it; outside taps do not.
 */
class LoadingDialog(context: Context, text: String) : Dialog(context) {

    val binding: DialogLoadingBinding = DialogLoadingBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        window!!.setDimAmount(0f)
        setCanceledOnTouchOutside(false)
        binding.tvTip.text = text
    }
}
