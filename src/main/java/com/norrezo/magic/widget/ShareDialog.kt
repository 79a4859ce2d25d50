/*
 * Shows a full-width, bottom-anchored share dialog. Each share button passes shareUrl, with a
 * fixed title and description, to ShareHelper.shareUrlToWX. The two buttons differ only in the
 * scene constant: the timeline scene for wx and the session scene for wxFriends. Only cancel
 * dismisses the dialog, so it stays open after sharing.
 */
package com.norrezo.magic.widget

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import com.norrezo.magic.databinding.DialogShareBinding
import com.norrezo.magic.util.ShareHelper
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX

class ShareDialog(activity: Activity, shareUrl:String) : Dialog(activity){

    val binding = DialogShareBinding.inflate(layoutInflater)
    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)

        // The window is widened to full width and pinned to the bottom, with a transparent
        // background, so only the inflated layout draws.
        val win = window!!
        val lp = win.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        win.attributes = lp
        win.setBackgroundDrawableResource(android.R.color.transparent)

        binding.cancel.setOnClickListener { dismiss() }
        binding.wx.setOnClickListener {
            ShareHelper.shareUrlToWX(activity, shareUrl, "麦禾壁纸", "我的壁纸组件都是在这里做的。与众不同的你也来试试哇~", SendMessageToWX.Req.WXSceneTimeline)
        }
        binding.wxFriends.setOnClickListener {
            ShareHelper.shareUrlToWX(activity, shareUrl, "麦禾壁纸", "我的壁纸组件都是在这里做的。与众不同的你也来试试哇~", SendMessageToWX.Req.WXSceneSession)
        }
    }
}
