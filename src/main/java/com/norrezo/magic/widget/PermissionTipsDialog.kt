/*
 * Shows a full-width dialog with a title and a body supplied by the caller, and both of its
 * buttons just dismiss it.
 */
package com.norrezo.magic.widget

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.WindowManager
import com.norrezo.magic.databinding.DialogPermissionTipsBinding

class PermissionTipsDialog(context: Context, title: String, content: String): Dialog(context) {

    val binding: DialogPermissionTipsBinding
            = DialogPermissionTipsBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        // The window is widened to match its parent and given a transparent background, so only
        // the inflated layout's own drawing is visible.
        val params = window!!.attributes
        params.height =  WindowManager.LayoutParams.WRAP_CONTENT
        params.width =  WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = params
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.title.text = title
        // Unlike LocationPremissionDialog, an empty content string is set as it is, so the body
        // view stays visible but blank.
        binding.content.text = content

        binding.cancelTv.setOnClickListener {
            dismiss()
        }

        binding.confirmTv.setOnClickListener {
            dismiss()
        }
    }

}
