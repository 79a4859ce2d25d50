/*
 * Drives a carrier one-key login. It shows a loading dialog, styles the OneKeyLoginManager auth
 * page with a custom view and a background video, and opens it. When the SDK returns a token, the
 * helper trades it with the backend for a user session. Outcomes reach the caller through
 * LoginCallback: a page that fails to open or a tap on the code-login view gives
 * onOneKeyLoginFailure, a failed token fetch gives onOneKeyLoginBack, and a good exchange caches
 * the user and token and then gives onSuccess. The helper stays on EventBus while the page is
 * open, so an agreement event from the dialog can tick the checkbox and press login;
 * startOneKeyLogin must run first, since it sets the context and callback later steps use.
 */
package com.norrezo.magic.login

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope

import com.norrezo.magic.R
import com.norrezo.magic.api.ApiService
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.login.bean.UserInfo
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.util.AppVersionUtil
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.EventBusNotifyEvent
import com.norrezo.magic.util.L
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.widget.LoadingDialog
import com.norrezo.magic.widget.MyToast
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The scope runs the backend exchange once a token arrives; context and loginCallback stay null
 * until startOneKeyLogin sets them.
 */
class HomeLoginHelper(private val lifecycleScope: LifecycleCoroutineScope) : AppCompatActivity() {
    private var context: Context? = null
    private var loadingDialog: LoadingDialog? = null
    /**
     * onMessageEvent also calls getInstance, so both reach this same SDK manager.
     */
    val instance: OneKeyLoginManager = OneKeyLoginManager.getInstance()
    private var loginCallback: LoginCallback? = null

    fun startOneKeyLogin(context: Context, loginCallback: LoginCallback) {
        this.context = context
        this.loginCallback = loginCallback
        // Released when the auth flow ends below. EventBus throws if this object is already
        // registered, so registration is skipped when it still is.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Relies on context being set just above; while it is null no dialog is made.
        showLoadingDialog()

        // Starts with the agreement box unticked, so the action listener below can catch an
        // attempt to go on without agreeing.
        instance.setCheckBoxValue(false)
        /**
         * 自定义控件
         */
        val viewCustom: View =
            LayoutInflater.from(context).inflate(R.layout.layout_code_login, null)
        // The cast needs the layout root to be a ConstraintLayout; it gets full width and content
        // height before being attached to the page.
        val constraintLayoutCusViews = viewCustom as ConstraintLayout
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        constraintLayoutCusViews.layoutParams = layoutParams

        // Leaves the one-key page by reporting failure, so the caller can switch to code login.
        viewCustom.findViewById<View>(R.id.codeLoginTv)?.setOnClickListener {
            loginCallback.onOneKeyLoginFailure()
        }

        // A raw-resource URI lets the SDK play the bundled video as the page background.
        val path = "android.resource://" + context.packageName + "/" + R.raw.video_login

        val builder = ShanYanUIConfig.Builder()
            .setDialogTheme(false, 0, 0, 0, 0, true)
            .setLogoHidden(false) //设置logo是否隐藏，fasle代表不隐藏
            .setLogoImgPath(context.resources.getDrawable(R.mipmap.ic_logo_onekey)) //设置logo图片
            .setLogoWidth(140) //设置logo宽度，单位dp
            .setLogoHeight(100) //设置logo高度，单位dp
            .setLogoOffsetY(360)
            .setNavText("") //设置导航栏文字，默认为”一键登录”
            .setAuthBgVideoPath(path)
            .setNumFieldOffsetY(480)
            .setNumberSize(20)
            .setNumberBold(true)
            .setSloganHidden(true) //设置标语是否隐藏
            .setLogBtnImgPath(context.resources.getDrawable(R.mipmap.bg_btn_enable)) //设置登录按钮图片
            .setLogBtnTextBold(true)
            .setLogBtnTextSize(18)
            .setLogBtnTextColor(context.resources.getColor(R.color.white))
            .setLogBtnWidth(343)
            .setLogBtnHeight(62)
            .setLogBtnOffsetY(524) //设置登录按钮Y偏移量，单位dp（注：当登录按钮在协议上方则以导航栏底部为相对布局；否则以导航栏头部为相对布局）
            .setPrivacyOffsetBottomY(20)
            .setPrivacyOffsetX(38)
            .setAppPrivacyOne(
                "用户协议",
                "https://privacy.example/app_embed_common/?id=1955806419255107585&channelId=appChannel"
            ) //设置开发者隐私条款1名称和URL(名称，URL)
            .setAppPrivacyTwo(
                "隐私政策",
                "https://privacy.example/app_embed_common/?id=1955805505723113473&channelId=appChannel"
            ) //设置开发者隐私条款2名称和URL(名称，URL)
            .setCheckBoxTipDisable(true)
            .setUncheckedImgPath(context.resources.getDrawable(R.mipmap.ic_check_no)) //设置复选框未选中时的图片
            .setCheckedImgPath(context.resources.getDrawable(R.mipmap.ic_checked)) //设置复选框选中时的图片
            .setPrivacyOffsetGravityLeft(true) //设置协议栏是否居左对齐，默认为 false
            .setAppPrivacyColor(
                context.resources.getColor(R.color.black_privacy),
                context.resources.getColor(R.color.red)
            )
            .setPrivacyTextBold(true)
            .setPrivacyState(false)
            .setRelativeCustomView(
                constraintLayoutCusViews,
                false,
                0,
                0,
                0,
                0,
                null
            )
        // The theme is set before openLoginAuth, so the page opens with this layout.
        instance.setAuthThemeConfig(builder.build(), null)

        // The first listener tells whether the page opened; the second gives the result of the
        // login tap; code 1000 means success in both.
        instance.openLoginAuth(true, object : OpenLoginAuthListener {
            override fun getOpenLoginAuthStatus(code: Int, result: String?) {
                dismissLoadingDialog()
                if (code == 1000) {
                    L.e("一键登录授权页拉取成功--$result")
                } else {
                    L.e("一键登录授权页拉取失败--$result")
                    // When the page fails to open no agreement event can follow, so the
                    // subscription is released here.
                    EventBus.getDefault().unregister(this@HomeLoginHelper)
                    loginCallback.onOneKeyLoginFailure()
                }
            }
        }, object : OneKeyLoginListener {
            override fun getOneKeyLoginStatus(code: Int, result: String?) {
                dismissLoadingDialog()
                // Unregistered before the code is checked, because either outcome ends the auth
                // flow.
                EventBus.getDefault().unregister(this@HomeLoginHelper)
                if (code == 1000) {
                    L.e("一键登录获取token成功--$result")
                    if (result != null) {
                        // The SDK result is JSON; only its token field goes to the backend
                        // exchange.
                        val token = JSONObject(result).getString("token")
                        // Launched on the given scope, so the network call suspends there and does
                        // not block the SDK callback.
                        lifecycleScope.launch { oneKeyLogin(context, token) }
                    }
                } else {
                    L.e("一键登录获取token失败--$result")
                    loginCallback.onOneKeyLoginBack()
                }
            }
        })
        /**
         * 获取返回监听
         * i= 3 协议栏选中状态
         * i1 协议复选框选中状态  1:选中 0:未选中
         */
        instance.setActionListener { i, i1, s ->
            if (i == 3) {
                // Tapping the agreement bar (i == 3) with the box unticked (i1 == 0) opens the
                // agreement dialog, whose consent reaches onMessageEvent.
                if (i1 == 0) {
                    context.startActivity(
                        Intent(
                            context,
                            LoginXieyiDialogActivity::class.java
                        )
                    )
                }
            }
        }

    }


    /**
     * The version name is read and the request sent on the IO dispatcher; the result is handled
     * back on the caller's dispatcher.
     */
    suspend fun oneKeyLogin(context: Context, token: String) {
        try {
            val response = withContext(Dispatchers.IO) {
                val appVersionName = AppVersionUtil.getAppVersionName(context)
                RetrofitClient.getInstance().apiService.oneKeyLogin(
                    ApiService.OneKeyLoginBody(token, appVersionName)
                )
            }
            // Only code 200 counts as success; another code or a null response shows the server
            // message and calls no callback.
            if (response != null && 200 == response.code){
                val userInfo = response.result
                MyToast(context, "登录成功").show()
                // The user is cached and the token stored under "TOKEN" and in Constant before
                // onSuccess runs, so the caller sees a logged-in state.
                UserInfoCache.cache(context, userInfo)
                SharedPreferencesHelper(context).putString("TOKEN", response.token);
                Constant.token = response.token
                Constant.uid = response.result.id
                loginCallback?.onSuccess(userInfo)
            } else {
                Toast.makeText(context, response?.message.toString(), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            // An exception from the request or the caching ends in a generic failure toast and no
            // callback.
            MyToast(context, "登录失败").show()
        }
    }

    /**
     * See startOneKeyLogin and oneKeyLogin for the case that triggers each hook.
     */
    interface LoginCallback {
        fun onOneKeyLoginFailure()
        fun onOneKeyLoginBack()
        fun onSuccess(userInfo: UserInfo)
    }

    private fun showLoadingDialog() {
        // Each call builds a new dialog and replaces the reference; nothing is built without a
        // context.
        loadingDialog = context?.let { LoadingDialog(it, "加载中") }
        loadingDialog?.show()
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Delivered on the main thread because it drives SDK UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusNotifyEvent) {
        // Events with any other result are ignored.
        if (event.result == Constant.LOGIN_AGREE_XIEYI) {
            OneKeyLoginManager.getInstance().setCheckBoxValue(true)
            // Presses login once the box is ticked, so the flow goes on into getOneKeyLoginStatus.
            instance.performLoginClick()
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Drops the EventBus subscription when the host stops, as well as at the ends of the auth
        // flow.
        EventBus.getDefault().unregister(this)
    }

}
