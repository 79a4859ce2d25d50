/*
 * Uses the same window setup as the update dialog but with its own layout: no title, wrap-height,
 * full width and a transparent background. Back presses and outside taps do not dismiss it, and
 * all button behaviour is left to callers through the binding.
 */
package com.norrezo.magic.widget

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.Window
import com.norrezo.magic.databinding.DialogUpdateSuccessBinding

class UpdateSuccessDialog(context: Context) : Dialog(context) {

    val binding: DialogUpdateSuccessBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogUpdateSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val attr = window!!.attributes
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes = attr
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
