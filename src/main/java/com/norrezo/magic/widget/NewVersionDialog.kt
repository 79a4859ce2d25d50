/*
 * Shows a full-width, title-less version prompt that a tap outside it does not close. The cancel
 * and confirm buttons both simply dismiss it.
 */
package com.norrezo.magic.widget

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.WindowManager
import com.norrezo.magic.databinding.DialogNewVersionBinding

/**
 * 新版本提示
 */
class NewVersionDialog(context: Context): Dialog(context) {

    val binding: DialogNewVersionBinding = DialogNewVersionBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        val params = window!!.attributes
        params.height =  WindowManager.LayoutParams.WRAP_CONTENT
        params.width =  WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = params
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        // Only outside touches are disabled here, so the back key still cancels the dialog.
        setCanceledOnTouchOutside(false)

        binding.cancelTv.setOnClickListener { dismiss() }

        binding.confirmTv.setOnClickListener { dismiss() }

    }

}
