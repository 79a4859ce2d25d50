/*
 * Shares the app through two SDKs. Douyin contacts receive a fixed HTML card, and WeChat receives
 * a web link, with the app logo as thumbnail, sent to a chat or the timeline. Each method first
 * checks that the target app is installed and shows a MyToast instead when it is not. The WeChat
 * path relies on MyApplication.wxApi having been created beforehand.
 */
package com.norrezo.magic.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.ShareToContact
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject
import com.norrezo.magic.R
import com.norrezo.magic.homepage.MyApplication
import com.norrezo.magic.widget.MyToast
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import java.io.ByteArrayOutputStream

object ShareHelper {

    /**
     * 分享网页到抖音联系人
     */
    fun shareToDouyin(activity: Activity) {
        //初始化Api
        val douYinOpenApi = DouYinOpenApiFactory.create(activity)
        if (!douYinOpenApi.isAppInstalled) {
            //抖音未安装，提示用户
            MyToast(activity,"您还未安装抖音或抖音极速版").show()
            return
        }
        val html = ContactHtmlObject()
        html.setHtml("https://share.example/pages/share/index")
        html.setDiscription("discription")
        html.setTitle("我的壁纸组件都是在这里做的。与众不同的你也来试试哇~")
        val request = ShareToContact.Request()
        request.htmlObject = html
        // When Douyin is installed but cannot share to contacts, the method returns without
        // showing any message.
        if (douYinOpenApi.isAppSupportShareToContacts) {
            douYinOpenApi.shareToContacts(request)
        }
    }


    /**
     * 分享链接到微信
     */
    fun shareUrlToWX(context: Context, url:String, title:String,description:String,type:Int){
        // wxApi must already be set, because the !! throws a NullPointerException when it is null.
        if(MyApplication.wxApi?.isWXAppInstalled()!!){
            val wxUrlObject = WXWebpageObject()
            wxUrlObject.webpageUrl =url
            val msg = WXMediaMessage(wxUrlObject)
            msg.title = title
            msg.description = description
            // The launcher logo is scaled to 150 by 150 before encoding, which keeps the thumbnail
            // data small.
            var thumb = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_logo)
            val thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true)
            // The full-size decoded logo is needed only for scaling, so its memory is released
            // right away.
            thumb.recycle()
            msg.thumbData = bmpToByteArray(thumbBmp)
            val req = SendMessageToWX.Req()
            // Every request uses the same transaction string "1".
            req.transaction = "1"
            req.message = msg
            // type is the WeChat scene the caller asks for: a chat, or else the timeline.
            if (type == SendMessageToWX.Req.WXSceneSession){
                req.scene = SendMessageToWX.Req.WXSceneSession
            }else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline
            }
            MyApplication.wxApi?.sendReq(req)
        }else{
            MyToast(context,"您还未安装微信").show()
        }
    }

    private fun bmpToByteArray(bm: Bitmap): ByteArray {
        val baos = ByteArrayOutputStream()
        // PNG is lossless, so the quality value 100 has no effect on the bytes produced.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos)
        return baos.toByteArray()
    }


}
