/*
 * Builds a title-less, full-width dialog that shows a caller-supplied title and an optional body
 * text, and closes when either button is pressed. The body view is hidden entirely when its text
 * is empty, so the dialog shrinks to just the title and the buttons.
 */
package com.norrezo.magic.widget

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.norrezo.magic.databinding.DialogDesktopShortcutsBinding

/**
 * 定位权限说明
 */
class LocationPremissionDialog(context: Context, title: String, content: String): Dialog(context) {
    val binding: DialogDesktopShortcutsBinding = DialogDesktopShortcutsBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        val params = window!!.attributes
        params.height =  WindowManager.LayoutParams.WRAP_CONTENT
        params.width =  WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = params
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.title.text = title
        // An empty content string collapses the body with GONE rather than leaving a blank line.
        // The else branch sets VISIBLE explicitly, so the view's state never depends on the
        // layout's default.
        if( TextUtils.isEmpty(content)) {
            binding.content.visibility = View.GONE
        }else {
            binding.content.visibility = View.VISIBLE
            binding.content.text = content
        }

        binding.cancelTv.setOnClickListener {
            dismiss()
        }

        binding.confirmTv.setOnClickListener {
            dismiss()
        }
    }

}
