/*
 * Presents the no-network layout as a full-width, wrap-height dialog with no title bar and no
 * default frame. No click handlers are attached here, so any button behaviour has to come from the
 * caller through the public binding.
 */
package com.norrezo.magic.widget

import android.app.Dialog
import android.content.Context
import android.view.Window
import android.view.WindowManager
import com.norrezo.magic.databinding.DialogNotNetworkConnectBinding

class NotNetworkConnectDialog(context: Context): Dialog(context) {

    val binding: DialogNotNetworkConnectBinding
            = DialogNotNetworkConnectBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        val params = window!!.attributes
        params.height =  WindowManager.LayoutParams.WRAP_CONTENT
        params.width =  WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = params
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
    }

}
