/*
 * Asks the user to confirm a call to a fixed service number. Confirming hands a dial intent to a
 * dialer app instead of placing the call. The dialog closes afterwards whether or not an app could
 * handle the intent.
 */
package com.norrezo.magic.widget

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Window
import android.view.WindowManager
import com.norrezo.magic.databinding.DialogPhoneServiceBinding

/**
 * 拨打客服电话
 */
class PhoneServiceDialog(context: Context): Dialog(context) {

    val binding: DialogPhoneServiceBinding = DialogPhoneServiceBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        val params = window!!.attributes
        params.height =  WindowManager.LayoutParams.WRAP_CONTENT
        params.width =  WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = params
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.cancelTv.setOnClickListener { dismiss() }

        binding.confirmTv.setOnClickListener {
            try {
                // ACTION_DIAL only pre-fills the number in a dialer app, so no call permission is
                // needed. On a device without such an app, startActivity throws
                // ActivityNotFoundException, which the catch below swallows.
                context.startActivity(Intent(Intent.ACTION_DIAL)
                    .setData(Uri.parse("tel:4000000000")))
            } catch (e: ActivityNotFoundException) {
                // No app handles the dial intent; there is nothing to open.
            }

            // Reached whether or not an app handled the dial intent.
            dismiss()
        }

    }

}
