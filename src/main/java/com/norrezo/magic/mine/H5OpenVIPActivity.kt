/*
 * Shows a phone-bill VIP sign-up page from the server inside a WebView, or hands off to
 * UserVipActivity when that page can't be used. onCreate reads the intent extras, wires the close
 * button and the "AppBridge" JavaScript object, and then initConfig picks the path. If the switch
 * is on, getUserVipOpenType asks the server and loads the returned link. Every failed check sends
 * the user to UserVipActivity after a short delay. The server reply fills promotionalChannel,
 * payMoney and pageType, which every analytics event reads, so events logged before the reply
 * carry empty strings.
 */
package com.norrezo.magic.mine

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.webkit.JavascriptInterface
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityH5OpenVipBinding
import com.norrezo.magic.homepage.HomePageActivity
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.util.AppVersionUtil
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.L
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * H5开通话费VIP
 */
class H5OpenVIPActivity : BaseActivity() {
    private lateinit var binding: ActivityH5OpenVipBinding
    /**
     * When true, leaving through finishActivity starts HomePageActivity first; the flag is also
     * passed on to UserVipActivity.
     */
    private var isFirstLogin = false
    /**
     * Source page name: used in analytics, mapped to a fromPage label in insetPageCode, and
     * forwarded as prePrevPage.
     */
    private var prevPage: String? = null

    private var payAiVideoRingMoney = "19.9"
    private var payQiyeRingMoney = "10"
    private var URL_AI_RING = "https://crbt.vendor.example/app_embed_wp/pages/aiRingMember/index"
    private var URL_QIYE_RING = "https://crbt.vendor.example/app_embed_wp/"

    /**
     * Filled in initConfig, then sent to the server and appended to the loaded page URL.
     */
    var mobile: String = ""

    /**
     * This and the next two fields stay empty until a successful server reply sets them.
     */
    private var promotionalChannel: String = ""
    private var payMoney: String = ""

    private var pageType: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        sink(null)
        super.onCreate(savedInstanceState)
        binding = ActivityH5OpenVipBinding.inflate(mLayoutInflater)
        setContentView(binding.root)

        isFirstLogin = intent.getBooleanExtra("isFirstLogin", false)
        prevPage = intent.getStringExtra("prevPage")

        clickListener()
        initWebView()
        initConfig()
    }

    private fun clickListener() {
        // Goes back through the WebView history first, and leaves the page only when there is
        // nothing to go back to.
        binding.ivClose.setOnClickListener {
            if (binding.webview.canGoBack()) {
                binding.webview.goBack()
            } else {
                finishActivity()
            }
        }
    }


    private fun initWebView() {
        val webSettings: WebSettings = binding.webview.settings
        // JavaScript must be on for the page to call the AppBridge methods.
        webSettings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView.
        binding.webview.webViewClient = WebViewClient()

        // Only methods marked @JavascriptInterface are callable from the page, through the global
        // name "AppBridge".
        binding.webview.addJavascriptInterface(
            object : H5Fun {
                @JavascriptInterface
                override fun toOpenEvent() {
                    insetCodePayEvent("magicapp_click_huafei_order", "点击话费支付-立即开通按钮")
                }

                @JavascriptInterface
                override fun jumpPage(message: String) {
                    // Only the exact message "1" counts as success; any other value is ignored.
                    if ("1" == message) {
                        insetCodePayEvent("magicapp_huafei_order_success", "话费开通提交成功")
                        toast("恭喜开通成功，预计3分钟后生效!")
                        finishActivity()
                    }
                }

                @JavascriptInterface
                override fun jumpToThirdPay() {
                    Log.e("TAG", "jumpToThirdPay")
                    jumpToThirdPayActivity(true)
                }

                @JavascriptInterface
                override fun jumpToThirdPay(message: String) {
                    L.e("TAG", "开通失败:$message")
                    insetCodePayEvent("magicapp_huafei_order_failure", "话费开通失败-跳转三方支付", "UserVipActivity", message)
                    jumpToThirdPayActivity(true)
                }

                private fun insetCodePayEvent(
                    eventCode: String,
                    description: String,
                    nextPage: String = "",
                    message: String = ""
                ) {
                    try {
                        // Builds a payload such as {"pageCode":…,"payMoney":…,"pageType":…};
                        // failureReason is added only for the failure event. Exceptions are
                        // swallowed, so logging never stops the bridge call.
                        val jsonObject = JSONObject().put("pageCode", promotionalChannel)
                            .put("payMoney", payMoney).put("pageType", pageType)
                        //支付失败时，返回失败原因
                        if (eventCode == "magicapp_huafei_order_failure") {
                            jsonObject.put("failureReason", message)
                        }
                        insertCodeClickEvent(
                            this@H5OpenVIPActivity,
                            eventCode,
                            jsonObject.toString(),
                            description,
                            prevPage ?: "",
                            nextPage
                        )
                    } catch (e: Exception) {
                    }
                }
            },
            "AppBridge"
        )

    }

    private fun initConfig() {
        //H5开通话费是否开启
        if (Constant.phoneBillPaySwitchStatue == 1) {
            // getStringExtra gives null when the extra is absent, and toString turns that into the
            // text "null".
            mobile = intent.getStringExtra("mobile").toString()
            var userInfoCache = UserInfoCache.getCache(this)
            // A cached user's mobile replaces the value from the intent.
            if (null != userInfoCache) {
                mobile = userInfoCache.mobile
            }
            getUserVipOpenType()
        } else {
            // With the switch off, the loading dialog shows for 800 ms before the hand-off with
            // isH5OpenFailure false.
            showLoadingDialog()
            Handler(Looper.getMainLooper()).postDelayed({
                dismissLoadingDialog()
                jumpToThirdPayActivity(false)
            }, 800)
        }
    }

    private fun getUserVipOpenType() {
        showLoadingDialog()
        // The coroutine is tied to the activity lifecycle; the request runs on the IO dispatcher
        // and the result is handled back on the main thread.
        lifecycleScope.launch {
            try {
                //获取当前版本号
                val currentVersionName = AppVersionUtil.getAppVersionName(this@H5OpenVIPActivity)
                val userVipOpenTypeResult = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getUserVipOpenType(
                        mobile, currentVersionName
                    )
                }
                // The page loads only when the call succeeds, payStrategy is 1 and promotionalLink
                // is non-null; every other outcome, including an exception, goes to
                // onOpenVipTypeIsThirdPay.
                if (userVipOpenTypeResult.success) {
                    if (userVipOpenTypeResult.result.payStrategy == 1) {
                        if (userVipOpenTypeResult.result.promotionalLink != null) {
                            dismissLoadingDialog()
                            promotionalChannel =
                                userVipOpenTypeResult.result.promotionalChannel.toString()
                            payMoney = userVipOpenTypeResult.result.payAmount.toString()
                            // pageType 0 gives "破解" and 1 gives "非破解"; any other value leaves
                            // pageType empty.
                            when (userVipOpenTypeResult.result.pageType) {
                                0 -> {
                                    //显示破解
                                    pageType = "破解"
                                }

                                1 -> {
                                    //显示非破解
                                    pageType = "非破解"
                                }
                            }

                            // A link L becomes L?mobile=<mobile>&oaid=<Constant.oaId>.
                            val url =
                                userVipOpenTypeResult.result.promotionalLink + "?mobile=${mobile}&oaid=${Constant.oaId}"
                            binding.webview.loadUrl(url)

                            // Runs after the fields above are set, so the page-view event carries
                            // the server's channel and page type.
                            insetPageCode()
                        } else {
                            onOpenVipTypeIsThirdPay()
                        }
                    } else {
                        onOpenVipTypeIsThirdPay()
                    }
                } else {
                    onOpenVipTypeIsThirdPay()
                }

            } catch (e: Exception) {
                onOpenVipTypeIsThirdPay()
            }
        }
    }

    private fun onOpenVipTypeIsThirdPay() {
        // Keeps the loading dialog up for 500 ms before the hand-off.
        Handler(Looper.getMainLooper()).postDelayed({
            dismissLoadingDialog()
            jumpToThirdPayActivity(false)
        }, 500)
    }

    private fun jumpToThirdPayActivity(isH5OpenFailure: Boolean) {
        // Passes this activity's TAG as prevPage and keeps the original source as prePrevPage.
        startActivity(
            Intent(
                this@H5OpenVIPActivity,
                UserVipActivity::class.java
            ).putExtra("prevPage", TAG).putExtra("prePrevPage", prevPage)
                .putExtra("isFirstLogin", isFirstLogin)
                .putExtra("isH5OpenFailure", isH5OpenFailure)
        )
        // Removes this page from the back stack, so going back from UserVipActivity does not
        // return here.
        finish()
    }

    /**
     * 页面埋点
     */
    private fun insetPageCode() {
        // Logs nothing when the source page is unknown; a prevPage outside the listed names is
        // logged without fromPage.
        if (prevPage != null) {
            try {
                val jsonObject = JSONObject()
                when (prevPage) {
                    "HomePageActivity" -> {          //首页
                        jsonObject.put("fromPage", "页面底部悬浮订购")
                    }

                    "WidgetCustomActivity" -> {     //付费组件
                        jsonObject.put("fromPage", "付费组件")
                    }

                    "SplashActivity" -> {            //全屏登录页
                        jsonObject.put("fromPage", "全屏登录页")
                    }

                    "CallShowDetailActivity" -> {   //来电秀详情
                        jsonObject.put("fromPage", "付费来电秀")
                    }

                    "WallpaperDetailActivity" -> {  //壁纸
                        jsonObject.put("fromPage", "付费壁纸")
                    }

                    "MineFragment" -> {            //个人中心
                        jsonObject.put("fromPage", "个人中心")
                    }
                }
                jsonObject.put("pageCode", promotionalChannel)
                    .put("pageType", pageType)
                // prevPage is passed as both the previous and the next page.
                insertCodeClickEvent(
                    this@H5OpenVIPActivity,
                    "magicapp_view_order_pj",
                    jsonObject.toString(),
                    "访问话费订购页面",
                    prevPage!!,
                    prevPage!!
                )
            } catch (e: Exception) {
            }
        }
    }

    private fun finishActivity() {
        if (isFirstLogin) {
            // On first login the home page is started before this one finishes.
            startActivity(Intent(mContext, HomePageActivity::class.java))
            finish()
        } else {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the WebView once the activity is destroyed.
        binding.webview.destroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key goes through the close button, so it also walks the WebView history first,
        // and returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            //返回键与关闭按钮行为一致
            binding.ivClose.callOnClick()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Implemented by the anonymous object registered as "AppBridge"; the page picks a
     * jumpToThirdPay overload depending on whether it passes a failure code.
     */
    interface H5Fun {
        /**
         * 被H5调用 -> 话费开通失败，再次跳到原三方支付页面
         */
        fun jumpToThirdPay()

        /**
         * 被H5调用 -> 话费开通失败，再次跳到原三方支付页面，并且携带H5失败返回码
         */
        fun jumpToThirdPay(message: String)

        /**
         * 被H5调用 -> 参数为1表示开通成功，关闭当前页面
         */
        fun jumpPage(message: String)

        /**
         * 被H5调用 -> 监听点击立即开通按钮事件
         */
        fun toOpenEvent()
    }
}
