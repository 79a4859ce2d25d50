/*
 * Runs the app's launch sequence as a chain of steps, each one starting the next. After a
 * one-second delay it checks a stored agreement flag, loads the saved token and user id, and
 * prefetches widget lists when none are cached. It then resolves the channel and reads the remote
 * config entry for the installed app version. That config and the stored IS_FIRST_LOGIN flag
 * decide between going straight to HomePageActivity and a longer path: AppLog and BDConvert setup,
 * visitor registration, a one-time activation report, then one-key login. Steps pass results to
 * each other through Constant fields and SharedPreferences flags, so each step depends on values
 * written by earlier ones.
 */
package com.norrezo.magic.homepage

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope

import com.bytedance.ads.convert.BDConvert
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.hume.readapk.HumeSDK
import com.norrezo.magic.api.ApiService
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivitySplashBinding
import com.norrezo.magic.deskComponent.bean.WidgetsResult
import com.norrezo.magic.login.HomeLoginHelper
import com.norrezo.magic.login.VerifyCodeLoginActivity
import com.norrezo.magic.login.bean.UserInfo
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.mine.H5OpenVIPActivity
import com.norrezo.magic.mine.UserVipActivity
import com.norrezo.magic.util.AppVersionUtil
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.DeviceInfoUtils
import com.norrezo.magic.util.FileCache
import com.norrezo.magic.util.L
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.wallpaper.bean.TitleBean
import com.norrezo.magic.wallpaper.bean.TitleItem
import com.norrezo.magic.widget.SplashXieyiDialog
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.kwai.monitor.payload.TurboHelper

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class SplashActivity : BaseActivity() {

    private lateinit var binding: ActivitySplashBinding
    /**
     * Drives the progress bar on the longer path; kept as a field so the one-key login callbacks
     * can cancel it before leaving.
     */
    private var timer: Timer? = null
    /**
     * Instance guard so the delayed start is scheduled once per activity instance; a recreated
     * activity starts with true again.
     */
    private var isFirst = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        enableEdgeToEdge()
        loadSplashGif()
    }

    private fun loadSplashGif() {
        if (isFirst) {
            isFirst = false
            // Posted to the main looper, so isFirstInter and everything it starts synchronously
            // run on the UI thread, one second after creation.
            Handler(Looper.getMainLooper()).postDelayed({

                isFirstInter()
            }, 1000)
        }
        // The fade lasts 1500 ms, so it is still running when the delayed start fires at 1000 ms.
        fadeInView(binding.appNameIv, 1500)
    }

    // 渐显动画
    private fun fadeInView(view: View, duration: Long) {
        // 创建一个ObjectAnimator对象，并设置其属性和动画
        val animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        animator.duration = duration // 设置动画持续时间
        // 开始动画
        animator.start()
    }

    private fun isFirstInter() {
        // In this code the flag is written true only by the dialog's confirm button, so until then
        // every launch shows the dialog.
        val isAgreeXieyi =
            SharedPreferencesHelper(this).getBoolean("IS_AGREE_XIEYI")
        if (isAgreeXieyi) {
            initData()
        } else {
            showXieyiDialog()
        }
    }

    private fun initData() {
        // Later steps read these globals; with no cached user, Constant.uid keeps whatever value
        // it already had.
        Constant.token =
            SharedPreferencesHelper(mContext).getString("TOKEN")

        val cache = UserInfoCache.getCache(mContext)
        if (cache != null) {
            Constant.uid = cache.id
        }

        val cacheWidgetsListData = FileCache.readWidgetsListData(this)
        // Both branches reach initApp, because preGetWidgetsData calls it in its finally block.
        if (cacheWidgetsListData == null) {
            preGetWidgetsData()
        } else {
            initApp()
        }
    }

    private fun initApp() {
        // This default is overwritten when HumeSDK or TurboHelper reports a non-empty channel;
        // TurboHelper is asked only when HumeSDK returns null or empty.
        Constant.sourceChannel = "tengxun"
        //获取设备唯一标识
        val oaid = DeviceInfoUtils.getAndroidId(this)
        //获取设备基础信息
        val deviceInfo = DeviceInfoUtils.getDeviceInfo(this)
        Constant.oaId = oaid
        Constant.deviceInfo = deviceInfo

        val juliangChannel = HumeSDK.getChannel(this)
        HumeSDK.getVersion()
        if (!juliangChannel.isNullOrEmpty()) {
            Constant.channel = juliangChannel
            Constant.sourceChannel = "juliang"
        } else {
            val kuaishouChannel = TurboHelper.getChannel(this)
            if (!kuaishouChannel.isNullOrEmpty()) {
                Constant.channel = kuaishouChannel
                Constant.sourceChannel = "kuaishou"
            }
        }
        getBaseConfig()
    }

    private fun getBaseConfig() {
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getBaseConfig()
                }
                // A failed or empty response skips the copying and leaves the earlier Constant
                // values, but navigation still proceeds below.
                if (result.success && result.result.isNotEmpty()) {
                    val appVersionName = AppVersionUtil.getAppVersionName(this@SplashActivity)
                    val list = result.result
                    // Takes the first entry whose appVersion equals the installed version name;
                    // with no match, i is -1 and nothing is copied.
                    val i = list.indexOfFirst { appVersionName == it.appVersion }
                    if (i >= 0) {
                        // Null page names fall back to "" and a null login type to 0; an empty
                        // newUserFirstVisitPage makes intentToMain go home.
                        Constant.newUserFirstVisitPage = list[i].newUserFirstVisitPage ?: ""
                        Constant.firstVisitPage = list[i].firstVisitPage ?: ""
                        Constant.preHomeLoginType = list[i].preHomeLoginType ?: 0
                        Constant.phoneBillPaySwitchStatue = list[i].phoneBillPaySwitchStatue
                        // Keeps only the first element of a comma-separated value, e.g. "a,b,c"
                        // gives "a"; a value without a comma is used whole.
                        if (list[i].phoneBillPayChannel.contains(",")){
                           val phoneBillPayChannel = list[i].phoneBillPayChannel.split(",")
                            Constant.phoneBillPayChannel = phoneBillPayChannel[0]
                        } else {
                            Constant.phoneBillPayChannel = list[i].phoneBillPayChannel
                        }
                        Constant.adSwitchStatue = list[i].adSwitchStatue
                        Constant.membershipProductId = list[i].membershipProductId
                        Constant.touristBuyMembershipStatus = list[i].touristBuyMembershipStatus
                        Constant.defaultPayType = list[i].defaultPayType
                        Constant.firstVisitPageCategoryId = list[i].firstVisitPageCategoryId
                    }

                }
                // Navigation happens on success, on failure and after an exception alike, so the
                // splash never stays on a failed config request.
                intentToMain()

            } catch (e: Exception) {
                L.e("TAG", e.message.toString())
                intentToMain()
            }
        }
    }

    private fun intentToMain() {
        val isFirstLogin =
            SharedPreferencesHelper(this).getBoolean("IS_FIRST_LOGIN")
        // The longer path runs only while IS_FIRST_LOGIN is still false and the config asked for
        // "pay". onKeyLoginPre sets the flag true, so that branch cannot set up the longer path
        // again.
        if (!isFirstLogin && Constant.newUserFirstVisitPage == "pay") {
            initChannel()
        } else {
            jumpToHomePage()
        }
    }

    private fun jumpToHomePage() {
        startActivity(Intent(mContext, HomePageActivity::class.java))
        // Finishing removes the splash from the back stack, so Back from the home page does not
        // return here.
        finish()
    }

    private fun preGetWidgetsData() {
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    // Fetches the catalog, then fetches each sub-item's widget list one after
                    // another on the IO dispatcher and attaches it as dataList.
                    RetrofitClient.getInstance().apiService.getCatalogList("maiheWallpaper_4")
                }
                // Early returns skip caching but still pass through finally, so initApp runs
                // regardless.
                if (!result.success) {
                    return@launch
                }
                val data: TitleBean = result.result as TitleBean
                val subList: List<TitleItem>? = data.subList
                if (subList == null) {
                    return@launch
                }
                withContext(Dispatchers.IO) {
                    for (item in subList) {
                        val widgetsData =
                            RetrofitClient.getInstance().apiService.getWidgetsList(item.id)
                        // An item whose request fails keeps its existing dataList and is still
                        // cached with the rest.
                        if (widgetsData.success) {
                            item.dataList = (widgetsData.result as WidgetsResult).subList
                        }
                    }
                }
                FileCache.cacheWidgetsListData(mContext, subList)
            } catch (e: Exception) {
            } finally {
                initApp()
            }
        }
    }

    private fun showXieyiDialog() {
        val dialog = SplashXieyiDialog(this)
        dialog.show()
        // Confirm stores the agreement and continues the normal start; cancel closes the splash
        // with no further step.
        dialog.binding.confirmTv.setOnClickListener {
            dialog.dismiss()
            SharedPreferencesHelper(this).putBoolean("IS_AGREE_XIEYI", true)
            initData()
        }
        dialog.binding.cancelTv.setOnClickListener {
            dialog.dismiss()
            finish()
        }
    }

    private fun initChannel() {
        // The progress UI appears only on this path; the timer is cancelled either when one-key
        // init fails or after the phone-info prefetch.
        binding.progressLayout.visibility = View.VISIBLE
        startProgress()
        val channel = Constant.channel
        initJuLiangSdk(this, if (channel.isNullOrEmpty()) "default" else channel)
        userVisitor()
    }

    private fun startProgress() {
        timer = Timer()
        // Each 50 ms tick adds 1, so from 0 the bar reaches 100 after 100 ticks, about 5 seconds,
        // and the task cancels its own timer.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                binding.progressBar.progress += 1
                if (binding.progressBar.progress >= 100) {
                    timer?.cancel()
                }
            }

        }, 0, 50)
    }

    // 初始化巨量引擎SDK
    private fun initJuLiangSdk(context: Context, channel: String) {
        // Uses the channel passed by initChannel, or "default" when none was resolved. IMEI,
        // auto-tracking and logging are turned off, and encryption with compression is enabled
        // before AppLog.init.
        val config = InitConfig(Constant.JULIANG_APPID, channel)
        config.setUriConfig(0)
        config.imeiEnable = false
        config.autoTrackEnabled = false
        config.logEnable = false
        AppLog.setEncryptAndCompress(true)
        config.enablePlay = true
        AppLog.init(context, config, this)
        //convert sdk 初始化
        BDConvert.init(context, this)
    }

    // 游客登录
    private fun userVisitor() {
        // Only a device with no cached user registers as a visitor; an existing user goes home,
        // skipping the activation report and one-key login.
        if (UserInfoCache.getCache(this) == null) {
            lifecycleScope.launch {
                try {
                    val result = withContext(Dispatchers.IO) {
                        val appVersionName = AppVersionUtil.getAppVersionName(mContext)
                        val userVisitorBody = ApiService.VisitorBody(
                            Constant.channelId,
                            Constant.deviceInfo,
                            Constant.oaId,
                            Constant.sourceChannel,
                            appVersionName
                        )
                        RetrofitClient.getInstance().apiService.userVisitor(userVisitorBody)
                    }
                    if (result.success) {
                        // The visitor id comes back in the message field and becomes Constant.uid.
                        Constant.uid = result.message
                        importActiveEvent()
                    } else {
                        jumpToHomePage()
                    }
                } catch (e: Exception) {
                    L.e(TAG, "游客登录失败：" + e.message)
                    jumpToHomePage()
                }
            }
        } else {
            jumpToHomePage()
        }

    }

    // 获取oaid并导入巨量引擎激活事件
    private fun importActiveEvent() {
        // 当前未上报
        val isJuliangReport =
            SharedPreferencesHelper(this).getBoolean("IS_JULIANG_REPORT")
        if (!isJuliangReport) {
            // The observer may fire later or not at all; whatever oaid it has delivered within one
            // second is reported, otherwise an empty string.
            var oaidJuli: String? = ""
            AppLog.setOaidObserver { oaid ->
                oaidJuli = oaid.id
            }
            Handler(Looper.getMainLooper()).postDelayed({
                juliangEventReport(oaidJuli ?: "")
            }, 1000)
        } else {
            initOneKeyLoginSdk()
        }
    }

    /**
     * Sends an "active" event carrying both the Android id from initApp and the observed oaid.
     * Only a successful response sets IS_JULIANG_REPORT, so after a failure importActiveEvent
     * tries again the next time it runs. Whatever the outcome, finally moves on to one-key login.
     */
    private fun juliangEventReport(oaidJuli: String) {
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO){
                    val eventReportBody = ApiService.EventReportBody(
                        "android", Constant.oaId, oaidJuli, packageName, Constant.channel, "active"
                    )
                    RetrofitClient.getInstance().apiService.juliangEventReport(eventReportBody)
                }
                if (result.success){
                    SharedPreferencesHelper(this@SplashActivity).putBoolean("IS_JULIANG_REPORT",true)
                }
            } catch (e: Exception){
            } finally {
                initOneKeyLoginSdk()
            }
        }
    }

    // 初始化一键登录SDK
    private fun initOneKeyLoginSdk() {
        OneKeyLoginManager.getInstance().setDebug(true)
        // Only code 1022 continues to onKeyLoginPre; any other code logs and goes to the home
        // page.
        OneKeyLoginManager.getInstance()
            .init(this, Constant.ONE_KEY_APP_ID) { code, result ->
                if (code == 1022) {
                    Log.e("TAG", "一键登录初始化成功--$result")
                    onKeyLoginPre()
                } else {
                    Log.e("TAG", "一键登录初始化失败--$result")
                    timer?.cancel()
                    jumpToHomePage()
                }
            }
    }

    private fun onKeyLoginPre() {
        MyApplication.getInstance().initSdk()

        // The prefetch result code is only logged; the next step depends solely on IS_FIRST_LOGIN.
        OneKeyLoginManager.getInstance().getPhoneInfo { code: Int, result: String ->
            if (code == 1022) {
                L.e(TAG, "一键登录预取号成功--$result")
            } else {
                L.e(TAG, "一键登录预取号失败--$result")
            }
            val isFirstLogin =
                SharedPreferencesHelper(this).getBoolean("IS_FIRST_LOGIN")
            if (!isFirstLogin){
                // The flag is written before login opens, so even an abandoned login counts as the
                // first one.
                SharedPreferencesHelper(this).putBoolean("IS_FIRST_LOGIN",true)
                startFirstOneKeyLogin()
            } else {
                jumpToHomePage()
            }
            // Runs in both branches, after the navigation call, hiding the progress UI and
            // stopping the timer.
            binding.progressLayout.visibility = View.GONE
            timer?.cancel()
        }
    }

    private fun startFirstOneKeyLogin() {
        // Builds the page-view payload, which is recorded before the login screen opens, with TAG
        // passed for both trailing arguments.
        val orderJson = JSONObject().apply {
            put("fromPage", "启动触发")
        }
        val toString = orderJson.toString()
        insertCodeClickEvent(
            this,
            "magicapp_view_login",
            toString,
            "全屏登录页浏览",
            TAG, TAG
        )
        val homeLoginHelper = HomeLoginHelper(lifecycleScope)
        // A successful login with membershipStatus 0 goes to jumpToVipOpenActivity, and any other
        // status goes home. A failed one-key login falls back to VerifyCodeLoginActivity through
        // activityResultLauncher. Backing out sends a user with no cache to UserVipActivity and
        // others home.
        homeLoginHelper.startOneKeyLogin(this, object : HomeLoginHelper.LoginCallback {
            override fun onSuccess(userInfo: UserInfo) {
                if (userInfo.membershipStatus == 0){
                    jumpToVipOpenActivity()
                } else {
                    jumpToHomePage()
                }
            }

            override fun onOneKeyLoginFailure() {
                val intent = Intent(this@SplashActivity, VerifyCodeLoginActivity::class.java)
                activityResultLauncher.launch(intent)
            }

            override fun onOneKeyLoginBack() {
                if (UserInfoCache.getCache(this@SplashActivity) == null) {
                    startActivity(Intent(this@SplashActivity, UserVipActivity::class.java)
                        .putExtra("prevPage", "SplashActivity")
                        .putExtra("isFirstLogin",true))
                    finish()
                } else {
                    jumpToHomePage()
                }
            }
        })
    }

    /**
     * Registered as a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. Result code 1100 counts as a completed login: a cached user
     * with membershipStatus 0 goes to jumpToVipOpenActivity, anyone else goes home. Any other code
     * behaves like onOneKeyLoginBack.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == 1100) {
            val cache = UserInfoCache.getCache(this)
            if (cache != null && cache.membershipStatus == 0){
                jumpToVipOpenActivity()
            } else {
                jumpToHomePage()
            }
        } else {
            if (UserInfoCache.getCache(this) == null) {
                startActivity(Intent(this, UserVipActivity::class.java)
                    .putExtra("prevPage", "SplashActivity")
                    .putExtra("isFirstLogin",true))
                finish()
            } else {
                jumpToHomePage()
            }
        }
    }

    private fun jumpToVipOpenActivity() {
        // Membership type "CMCC_USER" selects H5OpenVIPActivity and every other value selects
        // UserVipActivity; both get the same extras, and the splash finishes.
        if (UserInfoCache.getMembershipType(this) == "CMCC_USER"){
            startActivity(Intent(this, H5OpenVIPActivity::class.java)
                .putExtra("prevPage", "SplashActivity")
                .putExtra("isFirstLogin",true))
            finish()
        } else {
            startActivity(Intent(this, UserVipActivity::class.java)
                .putExtra("prevPage", "SplashActivity")
                .putExtra("isFirstLogin",true))
            finish()
        }
    }

}
