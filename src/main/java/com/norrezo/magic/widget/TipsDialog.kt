/*
 * Shows a full-width dialog with a title and, only when the content text is non-empty, a content
 * line. Both buttons only dismiss it, and the public binding lets callers reach the views.
 */
package com.norrezo.magic.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.norrezo.magic.databinding.DialogTipsBinding

class TipsDialog(context: Context, title: String, content: String) : Dialog(context) {

    val binding: DialogTipsBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogTipsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val attr = window!!.attributes
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes = attr
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.title.text = title
        // An empty string hides the content view with GONE, so it takes no space and the dialog
        // shrinks to the title and the buttons.
        if (content.isEmpty()) {
            binding.content.visibility = View.GONE
        } else {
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
