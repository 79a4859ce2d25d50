/*
 * Shows a full-width, title-less dialog with two text links that each open WebActivity with a
 * title and a url extra, while the cancel and close controls dismiss it. Opening a link does not
 * dismiss the dialog, so it stays open behind the web page.
 */
package com.norrezo.magic.widget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.Window
import android.view.WindowManager
import com.norrezo.magic.databinding.DialogLoginXieyiBinding
import com.norrezo.magic.mine.WebActivity

class LoginXieyiDialog(context: Context): Dialog(context) {

    val binding: DialogLoginXieyiBinding =
        DialogLoginXieyiBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        // The window is stretched to the full width and wraps its height, and the transparent
        // background lets the inflated layout draw its own shape instead of the default dialog
        // frame.
        val params = window!!.attributes
        params.height =  WindowManager.LayoutParams.WRAP_CONTENT
        params.width =  WindowManager.LayoutParams.MATCH_PARENT
        window!!.attributes = params
        window!!.setBackgroundDrawableResource(android.R.color.transparent)

        binding.userXieyiTv.setOnClickListener {
            context.startActivity(Intent(context, WebActivity::class.java)
                .putExtra("title", "用户协议")
                .putExtra("url", "https://docs.example/app_embed_common/?id=1955806419255107585&channelId=demoWallpaper"))
        }

        binding.yinsiTv.setOnClickListener {
            context.startActivity(Intent(context, WebActivity::class.java)
                .putExtra("title", "隐私政策")
                .putExtra("url", "https://docs.example/app_embed_common/?id=1955805505723113473&channelId=demoWallpaper"))
        }

        binding.cancelTv.setOnClickListener { dismiss() }

        binding.closeIv.setOnClickListener { dismiss() }

    }


}
