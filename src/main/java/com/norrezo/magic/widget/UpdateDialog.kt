/*
 * Shows a full-width, transparent-backed dialog that neither a back press nor a tap outside can
 * close. It sets no click listeners, so whatever closes it has to be wired up through the public
 * binding.
 */
package com.norrezo.magic.widget

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import android.view.Window
import com.norrezo.magic.databinding.DialogUpdateBinding

class UpdateDialog(context: Context) : Dialog(context) {

    val binding: DialogUpdateBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogUpdateBinding.inflate(layoutInflater)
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
