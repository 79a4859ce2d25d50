/*
 * Runs a one-key phone-number login. startOneKeyLogin shows a loading dialog, then configures and
 * opens the SDK's authorization page, and sends the token the SDK returns to the server for a
 * login whose user and token get cached. The privacy checkbox starts unchecked, and the SDK action
 * listener opens LoginXieyiDialogActivity. That dialog's confirmation comes back over EventBus to
 * onMessageEvent, which ticks the box and clicks login again. The helper stays registered on
 * EventBus from startOneKeyLogin until the page fails to open, a login result arrives or onStop
 * runs, and outcomes reach the caller only through the stored LoginCallback.
 */
package com.norrezo.magic.login

import android.content.Context
import android.content.Intent
import android.graphics.Color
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
 * lifecycleScope comes from the caller and runs the suspending server login launched from the
 * SDK's token callback.
 */
class LoginHelper(private val lifecycleScope: LifecycleCoroutineScope) : AppCompatActivity() {
    /**
     * Manager from OneKeyLoginManager.getInstance(), used to configure and open the page, set the
     * checkbox and perform the login click.
     */
    private val instance: OneKeyLoginManager = OneKeyLoginManager.getInstance()

    private var loadingDialog: LoadingDialog? = null

    private var context: Context? = null

    /**
     * Set by startOneKeyLogin and read by oneKeyLogin, so a successful server login reaches the
     * caller; it is null before the first start.
     */
    private var loginCallback: LoginCallback? = null

    /**
     * Returns the manager held in instance so callers can reach the SDK directly.
     */
    fun getInstance(): OneKeyLoginManager {
        return instance
    }

    /**
     * onOneKeyLoginFailure fires when the page fails to open or when the custom codeLoginTv view
     * is tapped; onSuccess fires only after the server accepts the token with code 200.
     */
    interface LoginCallback {
        fun onSuccess(userInfo: UserInfo)
        fun onOneKeyLoginFailure()
    }

    fun startOneKeyLogin(context: Context, loginCallback: LoginCallback) {
        this.context = context
        this.loginCallback = loginCallback
        // Lets onMessageEvent receive LOGIN_AGREE_XIEYI from LoginXieyiDialogActivity. EventBus
        // rejects a second register of the same object until the auth page listeners unregister it.
        EventBus.getDefault().register(this)
        // Relies on the context stored above; with a null context no dialog is created and
        // dismissLoadingDialog does nothing.
        showLoadingDialog()
        // Resets the privacy checkbox to unchecked on each start; only onMessageEvent sets it back
        // to true.
        instance.setCheckBoxValue(false)
        // Inflated without a parent, so layout params are set by hand before the view is attached
        // to the page through setRelativeCustomView.
        val customView = LayoutInflater.from(context).inflate(R.layout.layout_code_login, null)
        val layout = customView as ConstraintLayout
        layout.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        val codeLoginTv = layout.findViewById<View>(R.id.codeLoginTv)
        // Tapping it sends the caller the same onOneKeyLoginFailure signal as a failed page open.
        codeLoginTv?.setOnClickListener {
            loginCallback.onOneKeyLoginFailure()
        }
        val builder = ShanYanUIConfig.Builder()
            .setDialogTheme(true, 375, 300, 0, 0, true)
            //Logo
            .setLogoHidden(true)
            .setNavText("")
            .setAuthBGImgPath(context.resources.getDrawable(R.drawable.shape_bg_white_top))

            //号码栏
            .setNumFieldOffsetY(0)
            .setNumberSize(20)
            .setNumberBold(true)

            //Slogan
            .setSloganHidden(true)
            //登录按钮
            .setLogBtnImgPath(context.resources.getDrawable(R.drawable.shape_bg_green))
            .setLogBtnTextBold(true)
            .setLogBtnTextSize(16)
            .setLogBtnTextColor(context.resources.getColor(R.color.white))
            .setLogBtnHeight(48)
            .setLogBtnOffsetY(44)
            .setPrivacyOffsetBottomY(20)
            .setAppPrivacyOne(
                "用户协议",
                "https://docs.example/app_embed_common/?id=1955806419255107585&channelId=demoChannel"
            )
            .setAppPrivacyTwo(
                "隐私政策",
                "https://docs.example/app_embed_common/?id=1955805505723113473&channelId=demoChannel"
            )
            .setCheckBoxTipDisable(true)
            .setUncheckedImgPath(context.resources.getDrawable(R.mipmap.ic_check_no))
            .setCheckedImgPath(context.resources.getDrawable(R.mipmap.ic_checked))
            .setPrivacyOffsetGravityLeft(true)
            .setAppPrivacyColor(
                Color.parseColor("#3F485A"),
                context.resources.getColor(R.color.red)
            )
            .setPrivacyTextBold(true)
            .setPrivacyState(false)
            .setRelativeCustomView(layout, false, 0, 0, 0, 0, null)
        // Applied before openLoginAuth below so the page opens with this configuration.
        instance.setAuthThemeConfig(builder.build(), null)

        //调用授权页
        instance.openLoginAuth(true, object : OpenLoginAuthListener {
            override fun getOpenLoginAuthStatus(code: Int, result: String?) {

                dismissLoadingDialog()
                // Code 1000 counts as the page opening; any other code unregisters from EventBus
                // and reports failure to the caller.
                if (code == 1000) {
                    L.e("一键登录授权页拉取成功--$result")
                } else {
                    L.e("一键登录授权页拉取失败--$result")
                    EventBus.getDefault().unregister(this@LoginHelper)
                    loginCallback.onOneKeyLoginFailure()
                }
            }
        }, object : OneKeyLoginListener {
            // Every result first dismisses the dialog and unregisters, so a later startOneKeyLogin
            // can register again; failure codes are only logged.
            override fun getOneKeyLoginStatus(code: Int, result: String?) {
                dismissLoadingDialog()
                EventBus.getDefault().unregister(this@LoginHelper)
                if (code == 1000) {
                    L.e("一键登录获取token成功--$result")
                    result?.let {
                        // The result is parsed as JSON and only its "token" field is used;
                        // getString throws if that field is absent.
                        val json = JSONObject(result)
                        val token = json.getString("token")
                        // Launched in lifecycleScope because oneKeyLogin suspends.
                        lifecycleScope.launch {
                            oneKeyLogin(context, token)
                        }
                    }
                } else {
                    L.e("一键登录获取token失败--$result")
                }
            }
        })
        // When the SDK reports 3 and 0, the agreement dialog opens; its confirmation returns
        // through onMessageEvent.
        instance.setActionListener { i, i2, s ->
            if (i == 3 && i2 == 0) {
                context.startActivity(Intent(context, LoginXieyiDialogActivity::class.java))
            }
        }
    }

    /**
     * Exchanges the SDK token plus the app version name for the app's own login; the request runs
     * on Dispatchers.IO and the response is handled after withContext returns.
     */
    private suspend fun oneKeyLogin(context: Context, token: String) {
        try {
            val oneKeyLoginRes =
                withContext(Dispatchers.IO) {
                    val version = AppVersionUtil.getAppVersionName(context)
                    RetrofitClient.getInstance()
                        .apiService.oneKeyLogin(ApiService.OneKeyLoginBody(token, version))
                }
            // Success needs a non-null response with code 200. The user is then cached, the token
            // is saved under "TOKEN" and mirrored into Constant with the user id, and the callback
            // receives the user.
            if (oneKeyLoginRes != null && 200 == oneKeyLoginRes.code) {
                val userInfo = oneKeyLoginRes.result
                MyToast(context, "登录成功").show()
                UserInfoCache.cache(context, userInfo)
                SharedPreferencesHelper(context).putString("TOKEN", oneKeyLoginRes.token)
                Constant.token = oneKeyLoginRes.token
                Constant.uid = userInfo.id
                loginCallback?.onSuccess(userInfo)
            } else {
                // Any other response shows the server message; a null response shows the text
                // "null".
                Toast.makeText(context, oneKeyLoginRes?.message.toString(), Toast.LENGTH_SHORT)
                    .show()
            }
        } catch (e: Exception) {
            // Any exception, from the request or from the steps above, ends in a generic failure
            // toast with no callback.
            MyToast(context, "登录失败").show()
        }
    }

    private fun showLoadingDialog() {
        // Each call replaces the stored dialog, so dismissLoadingDialog only dismisses the latest
        // one.
        loadingDialog = context?.let { LoadingDialog(it, "加载中") }
        loadingDialog?.show()
    }

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    override fun onStart() {
        super.onStart()

    }

    override fun onStop() {
        super.onStop()
        // Unregisters on stop as well as in the SDK callbacks.
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN thread mode delivers the event on the main thread, so the SDK calls below run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusNotifyEvent) {
        when (event.result) {
            Constant.LOGIN_AGREE_XIEYI -> {
                // Ticks the privacy box, then triggers login as if the button were tapped.
                OneKeyLoginManager.getInstance().setCheckBoxValue(true)
                instance.performLoginClick()
            }
        }
    }
}
