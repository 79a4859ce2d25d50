/*
 * Shows a title-less, full-width dialog on a transparent background whose only way out is the
 * confirm button, because back presses and outside touches are both disabled.
 */
package com.norrezo.magic.widget

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.WindowManager
import com.norrezo.magic.databinding.DialogVipPaySuccessBinding

class VipPaySuccessDialog(context: Context) : Dialog(context) {
    /**
     * Runs before setContentView, because a window feature must be requested before content is
     * added.
     */
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    val binding: DialogVipPaySuccessBinding = DialogVipPaySuccessBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        val params = window!!.attributes
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = params
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        binding.confirmTv.setOnClickListener {
            dismiss()
        }
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }
}
