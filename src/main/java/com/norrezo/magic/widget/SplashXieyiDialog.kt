/*
 * Shows a full-width dialog that cannot be cancelled, whose body text contains two bracketed
 * titles made into red, non-underlined tap targets. The constructor sets up the window and then
 * calls initContent. initContent builds a SpannableString from the fixed text and attaches one
 * ClickableSpan per title. Each span opens WebActivity with a title extra and a url extra. The
 * text is set on the content view together with LinkMovementMethod so that taps reach the spans.
 * The binding is public, so code holding the dialog can reach the layout's other views through it.
 */
package com.norrezo.magic.widget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.norrezo.magic.R
import com.norrezo.magic.databinding.DialogSplashXieyiBinding
import com.norrezo.magic.mine.WebActivity

class SplashXieyiDialog(context: Context) : Dialog(context) {

    val binding: DialogSplashXieyiBinding

    init {
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogSplashXieyiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Writing the attributes back to the window is what applies the full-width, wrap-height
        // size.
        val attr = window!!.attributes
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT
        window!!.attributes = attr
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // With both flags off, neither a back press nor a tap outside closes the dialog, so it
        // closes only when other code dismisses it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        initContent()
    }

    private fun initContent() {
        val xieyiString = "以下是个人信息保护指引：\n" +
                "\n" +
                "1、我们重视您的隐私安全，您可以查看完整版《用户协议》与《隐私政策》以便了解我们收集、使用、存储信息的情况，以及对信息的保护措施。\n" +
                "2、我们仅会根据您使用我们产品/服务的具体功能需要，收集必要的用户信息。您的权限（包括：读取手机相册、调用前置/后置摄像头、保存图片至手机等）仅在您的授权同意后，在您授权的范围内进行访问。未经您的授权后意，我们不会主动向任何第三方共享您的个人信息。\n" +
                "3、为保障您的账号与使用安全，您需要授权我们包括设备标识符（IMEI、IDFA、MAC、IMSI、ICCID、AAID、设备序列码及其他相关信息）、应用信息（应用安装列表及其他相关信息）、设备参数及系统信息（设备类型、设备型号、操作系统及硬件相关信息），设备网络环境信息(iP地址，WiFi信息，基站信息及其他网络相关信息）、剪切板。以产品实际采集情况为准。为了实现图片、文件的缓存和取用，降低流量消耗，您需要授权我们读取存储权限。您有权拒绝或取消授权。\n" +
                "4、您可以访问、更正、删除您的个人信息，我们也提供注销账户和更正信息的渠道。如您同意上述约定，请您点击“同意并继续”，开始使用我们的产品/服务。"
        val xieyiSpannableString = SpannableString(xieyiString)
        // The span offsets come from indexOf, so each title must appear in the text exactly as
        // searched, brackets included. The end offset is the start plus the title's length, which
        // covers the whole bracketed title.
        var index = xieyiString.indexOf("《用户协议》")
        xieyiSpannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(
                    Intent(context, WebActivity::class.java)
                        .putExtra("title", "用户协议")
                        .putExtra(
                            "url",
                            "https://portal.example/app_embed_common/?id=1955806419255107585&channelId=YOUR_CHANNEL_ID"
                        )
                )
            }

            // Runs whenever the span is drawn: after the default link styling is applied, it
            // replaces the colour with red and removes the underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.resources.getColor(R.color.red)
                ds.isUnderlineText = false
            }
        }, index, index + "《用户协议》".length, 0)

        index = xieyiString.indexOf("《隐私政策》")
        xieyiSpannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(
                    Intent(context, WebActivity::class.java)
                        .putExtra("title", "隐私政策")
                        .putExtra(
                            "url",
                            "https://portal.example/app_embed_common/?id=1955805505723113473&channelId=YOUR_CHANNEL_ID"
                        )
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = context.resources.getColor(R.color.red)
                ds.isUnderlineText = false
            }
        }, index, index + "《隐私政策》".length, 0)
        // Without LinkMovementMethod the TextView does not pass taps on to ClickableSpan objects.
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        binding.content.text = xieyiSpannableString
    }
}
