/*
 * Sets up process-wide state when the app starts and exposes it through companion fields. onCreate
 * stores the instance and the application context, then configures logging, a high-priority
 * notification channel, Glide's RGB_565 default decode format and the network layer. Douyin and
 * WeChat registration is left to initSdk, which callers must invoke separately and which is what
 * fills wxApi.
 */
package com.norrezo.magic.homepage

import android.app.Application
import android.content.Context

import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.norrezo.magic.api.netListener.FNetwork
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.L
import com.norrezo.magic.util.createHighPriorityChannel
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import kotlin.properties.Delegates

class MyApplication:Application() {

    companion object{
        var wxApi: IWXAPI? = null
        @Volatile
        private var instance: MyApplication? = null
        /**
         * Delegates.notNull makes any read before onCreate assigns it throw IllegalStateException.
         */
        var context:Context by Delegates.notNull()


        /**
         * Double-checked lookup: the volatile read skips locking once onCreate has stored the
         * instance, and the locked branch constructs a new object only if called before then.
         */
        fun getInstance(): MyApplication {
            val existing = instance
            if (existing != null) {
                return existing
            }
            return synchronized(this) {
                val existing = instance
                if (existing != null) {
                    existing
                } else {
                    val created = MyApplication()
                    instance = created
                    created
                }
            }
        }

    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = this.applicationContext
        L.setDebug(false)
        createHighPriorityChannel(baseContext)
        Glide.init(this, GlideBuilder().setDefaultRequestOptions(RequestOptions().format(
            DecodeFormat.PREFER_RGB_565)))
        FNetwork.init(this)
    }

    fun initSdk() {
        // runCatching swallows any exception, so if the Douyin setup throws, WeChat registration
        // is silently skipped and wxApi stays null.
        runCatching {
            initDouyinSdk()
            regToWx()
        }
    }

    /**
     * 初始化抖音分享
     */
    private fun initDouyinSdk() {
        DouYinOpenApiFactory.initConfig(DouYinOpenSDKConfig.Builder()
            .context(this)
            .clientKey("YOUR_DOUYIN_CLIENT_KEY") //填写字节开放平台同步过来的client key
            .build())
    }

    /**
     * 向微信注册
     */
    private fun regToWx() {
        wxApi = WXAPIFactory.createWXAPI(this, Constant.WX_APP_ID, true)
        //将应用的appId注册到微信
        wxApi?.registerApp(Constant.WX_APP_ID)
    }

}
