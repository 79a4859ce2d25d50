/*
 * Shows a dialog with a title, optional body text and two buttons, both of which just dismiss it.
 */
package com.norrezo.magic.widget

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.norrezo.magic.databinding.DialogBackgroundPopupsBinding

/**
 * 后台弹出界面权限说明. Both buttons dismiss; the caller rewires confirmTv to open the settings page.
 */
class BackgroundPopUpsDialog(context: Context, title: String, content: String) : Dialog(context) {
    val binding: DialogBackgroundPopupsBinding = DialogBackgroundPopupsBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        // These settings come after setContentView, so the window exists by then. The dialog takes
        // the full width and wraps its height, and its window background is made transparent so
        // only the layout's own shape shows.
        val params = window!!.attributes
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = params
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.title.text = title
        // Empty content hides the body view entirely rather than leaving a blank gap.
        if (content.isEmpty()) {
            binding.content.visibility = View.GONE
        } else {
            binding.content.visibility = View.VISIBLE
            binding.content.text = content
        }
        binding.cancelTv.setOnClickListener { dismiss() }
        // A caller that sets its own listener on confirmTv replaces this one.
        binding.confirmTv.setOnClickListener { dismiss() }
    }
}
