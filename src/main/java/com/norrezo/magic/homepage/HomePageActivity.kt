/*
 * Hosts the app's main screen: a bottom radio group that swaps between tab fragments, a floating
 * VIP promotion bar, and the start-up work run from onCreate. onCreate fills the Constant fields
 * with device data and channel labels, then initializes the SDKs. It also registers a visitor
 * account when no user is cached and reports a one-time activation event. After that it routes any
 * deep link to the wallpaper detail screen and selects the first tab. The one-key login SDK's
 * ready callback, the EventBus membership events, and activity results from the login and VIP
 * screens all feed back into tab selection and the float bar. onResume and onMessageEvent re-read
 * the persisted close flag and the cached user to decide whether the bar shows.
 */
package com.norrezo.magic.homepage

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.bytedance.ads.convert.BDConvert
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.hume.readapk.HumeSDK
import com.norrezo.magic.R
import com.norrezo.magic.api.ApiService
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.callshow.CallShowFragment
import com.norrezo.magic.databinding.ActivityHomepageBinding
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.view.OpenVIPWidgetActivity
import com.norrezo.magic.deskComponent.view.WidgetsFragment
import com.norrezo.magic.login.HomeLoginHelper
import com.norrezo.magic.login.LoginHelper
import com.norrezo.magic.login.VerifyCodeLoginActivity
import com.norrezo.magic.login.VerifyCodeLoginDialogActivity
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.mine.H5OpenVIPActivity
import com.norrezo.magic.mine.MineFragment
import com.norrezo.magic.mine.UserVipActivity
import com.norrezo.magic.mine.bean.VersionInfo
import com.norrezo.magic.util.AppVersionUtil
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.DeviceInfoUtils
import com.norrezo.magic.util.EventBusNotifyEvent
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.util.UpdateVersionHelper
import com.norrezo.magic.wallpaper.LiveWallpapersFragment
import com.norrezo.magic.wallpaper.StaticWallpapersFragment
import com.norrezo.magic.wallpaper.WallpaperDetailActivity
import com.norrezo.magic.wallpaper.WallpapersFragment
import com.norrezo.magic.wallpaper.bean.WallpaperBean
import com.norrezo.magic.widget.MyToast
import com.norrezo.magic.widget.PermissionTipsDialog
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.kwai.monitor.payload.TurboHelper
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Fragments are created lazily on first tab selection and then only shown or hidden, so each keeps
 * its state while another tab is visible.
 */
class HomePageActivity : BaseActivity() {
    private var widgetsFragment: WidgetsFragment? = null
    private var wallpapersFragment: WallpapersFragment? = null
    private var staticWallpapersFragment: StaticWallpapersFragment? = null
    private var liveWallpapersFragment: LiveWallpapersFragment? = null
    private var callShowFragment: CallShowFragment? = null
    private var mineFragment: MineFragment? = null
    /**
     * Mirrors the persisted "isCloseFloat" preference; initBottomVipOpenView reloads it from
     * preferences each time, so this field is only a cache.
     */
    private var isCloseFloat = false
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means the first
     * press always falls outside the 2000 ms window.
     */
    private var exitTime: Long = 0

    lateinit var binding: ActivityHomepageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)
        binding = ActivityHomepageBinding.inflate(mLayoutInflater)
        setContentView(binding.root)
        // Registered here and unregistered in onDestroy, so onMessageEvent only receives events
        // while this activity exists.
        EventBus.getDefault().register(this)
        MyApplication.getInstance().initSdk()
        initOneKeyLoginSdk()
        val oaId = DeviceInfoUtils.getAndroidId(this)
        val deviceInfo = DeviceInfoUtils.getDeviceInfo(this)
        Constant.oaId = oaId
        Constant.deviceInfo = deviceInfo
        initChannel()
        // Handles a deep link that launched the activity; later links arriving while it is already
        // running go through onNewIntent instead.
        handleIntent(intent)
        // After recreation the system restores the old fragments, but the fragment fields are null
        // again, so the tab listener would add fresh instances on top. Removing every restored
        // fragment first leaves exactly one instance per tab in frame_layout.
        if (savedInstanceState != null) {
            val restored = supportFragmentManager.beginTransaction()
            supportFragmentManager.fragments.forEach { restored.remove(it) }
            restored.commitNow()
        }
        // Must run after the restored fragments are removed, because it immediately checks the
        // first tab and adds that tab's fragment.
        initRadioGroup()

        // Tapping the float bar sends a user with no cached account to one-key login and a
        // logged-in user to the VIP purchase page.
        binding.floatLayout.setOnClickListener {
            val userInfo = UserInfoCache.getCache(this)
            if (userInfo == null) {
                startLogin()
            } else {
                jumpToVipOpenActivity()
            }
        }

        // The close choice is persisted, so initBottomVipOpenView keeps the bar hidden on every
        // later resume and launch.
        binding.closeFloatIv.setOnClickListener {
            SharedPreferencesHelper(this).putBoolean("isCloseFloat", true)
            binding.floatLayout.visibility = View.GONE
            isCloseFloat = true
        }

        // The explanation dialog appears only while notification permission is missing, so it
        // shows again on each creation until the permission is granted.
        if (!XXPermissions.isGranted(
                mContext,
                arrayOf("android.permission.POST_NOTIFICATIONS")
            )
        ) {
            showPermissionTipsDialog(mContext, arrayOf("android.permission.POST_NOTIFICATIONS"))
        }
    }

    /**
     * 展示通知权限说明弹窗，确认后申请权限
     */
    private fun showPermissionTipsDialog(context: Context, permissions: Array<String>) {
        // The dialog is shown before its content view is made visible, and the system permission
        // request is made only from the confirm button, after the dialog is dismissed.
        val permissionTips = PermissionTipsDialog(
            context,
            "“麦禾壁纸”想获取通知权限",
            "为了保证桌面组件的正常运行,\n麦禾壁纸需要您开启app通知权限"
        )
        permissionTips.show()
        permissionTips.binding.content.visibility = View.VISIBLE
        permissionTips.binding.confirmTv.setOnClickListener {
            permissionTips.dismiss()
            XXPermissions.with(context)
                .permission(permissions)
                .request(object : OnPermissionCallback {
                    // A plain denial is silent. The toast only appears when the user chose not to
                    // be asked again, because the system request can no longer show and the
                    // permission must be granted in settings.
                    override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                        if (doNotAskAgain) {
                            Toast.makeText(context, "被拒绝授权，请手动授予通知权限", Toast.LENGTH_LONG).show()

                        }
                    }

                    override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {

                    }
                })
        }
    }

    override fun onResume() {
        super.onResume()
        // The float bar is never shown on the Mine tab, so its visibility is recomputed only for
        // the other tabs.
        if (binding.radioGroup.checkedRadioButtonId != R.id.buttonMine) {
            initBottomVipOpenView()
        }
        // overDueWidgetId is a one-shot signal. It is cleared right after opening the VIP page so
        // the next resume does not open it again, and the widgets tab is selected behind that
        // page.
        if (WidgetData.getInstance().overDueWidgetId != null){
            //组件会员过期时，跳转到开通vip页面
            val intent = Intent(mContext, OpenVIPWidgetActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("appWidgetId", WidgetData.getInstance().overDueWidgetId as Serializable?)
            startActivity(intent)
            WidgetData.getInstance().overDueWidgetId = null
            binding.radioGroup.check(R.id.buttonWidgets)
        }
        // The preference flag is consumed on read, so a request to show the widgets tab takes
        // effect once. RadioGroup.check with the already checked id fires no listener, so nothing
        // changes if widgets is already showing.
        if( SharedPreferencesHelper(mContext).getBoolean("isShowWidgetFragment", false)){
            binding.radioGroup.check(R.id.buttonWidgets)
            SharedPreferencesHelper(mContext).putBoolean("isShowWidgetFragment", false)
        }
        //标记首页已打开
        WidgetData.getInstance().isHomePageActivityOpen = true
    }

    /**
     * Shows the float bar only when the user has not closed it and is not a member. For example,
     * no cached user or membershipStatus 0 shows it, while status 1 or a saved close flag hides
     * it.
     */
    private fun initBottomVipOpenView() {
        isCloseFloat =
            SharedPreferencesHelper(this)
                .getBoolean("isCloseFloat",false)
        if (!isCloseFloat){
            val userInfo = UserInfoCache.getCache(this)
            if (userInfo != null && userInfo.membershipStatus == 1) {
                binding.floatLayout.visibility = View.GONE
            } else {
                binding.floatLayout.visibility = View.VISIBLE
            }
        } else {
            binding.floatLayout.visibility = View.GONE
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Acts only on ACTION_VIEW intents whose URI has type=1 and both id and resType. For example,
     * a query of ?type=1&id=42&resType=2 requests details for resource "42" with type 2, while any
     * other type value is ignored.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent != null && Intent.ACTION_VIEW == intent.action) {
            val data = intent.data
            val type = data?.getQueryParameter("type")
            val id = data?.getQueryParameter("id")
            val resType = data?.getQueryParameter("resType")
            if (type == "1" && id != null && resType != null) {
                getWallpaperDetails(id, resType)
            }
        }
    }

    /**
     * The network call runs on the IO dispatcher, and the result is handled back on the main
     * thread inside lifecycleScope. A non-numeric resType throws inside the try and is swallowed
     * like any request failure, so nothing opens.
     */
    private fun getWallpaperDetails(id: String, resType: String) {
        lifecycleScope.launch {
            try {
                val result = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getResDetails(
                        resType.toInt(),
                        id,
                        Constant.uid
                    )
                }
                // The detail response is wrapped as a one-element list at position 0, matching the
                // list-plus-index extras WallpaperDetailActivity reads.
                if (result.success && result.result != null) {
                    val resDetailsBean = result.result
                    val wallpaperBean: MutableList<WallpaperBean> = ArrayList()
                    wallpaperBean.add(
                        WallpaperBean(
                            resDetailsBean.id, resDetailsBean.coverUrl,
                            resDetailsBean.videoUrl, resDetailsBean.name, resDetailsBean.userRange,
                            resDetailsBean.resType, resDetailsBean.collectStatus,
                            resDetailsBean.functionType, resDetailsBean.appStyleCode
                        )
                    )
                    val intent = Intent(
                        this@HomePageActivity,
                        WallpaperDetailActivity::class.java
                    )
                    intent.putExtra("currentPosition", 0)
                    intent.putParcelableArrayListExtra("currentWallpaperList", ArrayList(wallpaperBean))
                    this@HomePageActivity.startActivity(intent)
                }
            } catch (_: Exception) {
            }
        }
    }

    /**
     * The listener must be installed before the initial check below, because that check is what
     * triggers the first fragment to be added. Every branch resets the button styles and hides all
     * fragments in one transaction, then adds or shows the chosen tab's fragment.
     */
    private fun initRadioGroup() {
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            val transaction = supportFragmentManager.beginTransaction()
            // Each branch also sets the status bar colour. The Mine tab uses a grey tint and hides
            // the float bar, while the other three recompute the float bar.
            if (checkedId == R.id.buttonWidgets) {
                customColorMode(this, "#FFFFFF", true)
                selectedNo()
                hideAllFragment(transaction)
                initBottomVipOpenView()
                binding.buttonWidgets.isSelected = true
                binding.buttonWidgets.typeface = Typeface.DEFAULT_BOLD
                if (widgetsFragment == null) {
                    widgetsFragment = WidgetsFragment()
                    //点击事件回调
                    widgetsFragment!!.bannerListener = (object : WidgetsFragment.OnBannerClickChangeListener {
                        // Both values are stored in the companion fields whatever the type. Only
                        // type 2 switches to the static wallpapers tab and type 3 to the live
                        // wallpapers tab, and that switch re-enters this listener.
                        override fun onBannerClick(type: Int, id: String) {
                            bannerClickType = type
                            bannerClickId = id
                            when (bannerClickType){
                                2 -> binding.radioGroup.check(R.id.buttonStaticWallpapers)
                                3 -> binding.radioGroup.check(R.id.buttonLiveWallpapers)
                            }
                        }
                    })
                    transaction.add(R.id.frame_layout, widgetsFragment!!)
                } else {
                    transaction.show(widgetsFragment!!)
                }
            } else if (checkedId == R.id.buttonStaticWallpapers) {
                customColorMode(this, "#FFFFFF", true)
                selectedNo()
                hideAllFragment(transaction)
                initBottomVipOpenView()
                binding.buttonStaticWallpapers.isSelected = true
                binding.buttonStaticWallpapers.typeface = Typeface.DEFAULT_BOLD
                // The static wallpapers button is backed by WallpapersFragment, and the live
                // wallpapers button below by CallShowFragment.
                if (wallpapersFragment == null) {
                    wallpapersFragment = WallpapersFragment()
                    transaction.add(R.id.frame_layout, wallpapersFragment!!)
                } else {
                    transaction.show(wallpapersFragment!!)
                }
            } else if (checkedId == R.id.buttonLiveWallpapers) {
                customColorMode(this, "#FFFFFF", true)
                selectedNo()
                hideAllFragment(transaction)
                initBottomVipOpenView()
                binding.buttonLiveWallpapers.isSelected = true
                binding.buttonLiveWallpapers.typeface = Typeface.DEFAULT_BOLD
                if (callShowFragment == null) {
                    callShowFragment = CallShowFragment()
                    transaction.add(R.id.frame_layout, callShowFragment!!)
                } else {
                    transaction.show(callShowFragment!!)
                }
            } else if (checkedId == R.id.buttonMine) {
                customColorMode(this, "#F8F9FB", true)
                selectedNo()
                hideAllFragment(transaction)
                binding.floatLayout.visibility = View.GONE
                binding.buttonMine.isSelected = true
                binding.buttonMine.typeface = Typeface.DEFAULT_BOLD
                if (mineFragment == null) {
                    mineFragment = MineFragment()
                    //点击事件回调
                    mineFragment!!.mineListener = (object : MineFragment.OnMineClickChangeListener {
                        // Type 0 switches to the widgets tab and type 1 to the static wallpapers
                        // tab; other values leave the tab unchanged.
                        override fun onMineClick(type: Int) {
                            when (type) {
                                0 -> binding.radioGroup.check(R.id.buttonWidgets)
                                1 -> binding.radioGroup.check(R.id.buttonStaticWallpapers)
                            }
                        }
                    })
                    transaction.add(R.id.frame_layout, mineFragment!!)
                } else {
                    transaction.show(mineFragment!!)
                }
            }
            // A single commit per selection applies the hides together with the add or show, so
            // two fragments are never visible at once.
            transaction.commit()
        }

        // Only "desktopCompont" opens on the widgets tab; every other value, including an unset
        // one, opens on the static wallpapers tab.
        when(Constant.firstVisitPage){
            "dynamicsWallpaper" -> binding.radioGroup.check(R.id.buttonStaticWallpapers)
            "desktopCompont" -> binding.radioGroup.check(R.id.buttonWidgets)
            "staticWallpaper" -> binding.radioGroup.check(R.id.buttonStaticWallpapers)
            else -> binding.radioGroup.check(R.id.buttonStaticWallpapers)
        }
    }

    /**
     * Hides whichever tab fragments exist; a null field means that tab has never been opened and
     * has nothing to hide.
     */
    private fun hideAllFragment(transaction: FragmentTransaction) {
        if (widgetsFragment != null) {
            transaction.hide(widgetsFragment!!)
        }
        if (staticWallpapersFragment != null) {
            transaction.hide(staticWallpapersFragment!!)
        }
        if (liveWallpapersFragment != null) {
            transaction.hide(liveWallpapersFragment!!)
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment!!)
        }
        if (wallpapersFragment != null) {
            transaction.hide(wallpapersFragment!!)
        }
        if (callShowFragment != null) {
            transaction.hide(callShowFragment!!)
        }
    }

    /**
     * Clears the selected state and bold typeface from all four buttons so the branch that follows
     * can mark exactly one.
     */
    private fun selectedNo() {
        binding.buttonWidgets.isSelected = false
        binding.buttonStaticWallpapers.isSelected = false
        binding.buttonLiveWallpapers.isSelected = false
        binding.buttonMine.isSelected = false
        binding.buttonWidgets.typeface = Typeface.DEFAULT
        binding.buttonStaticWallpapers.typeface = Typeface.DEFAULT
        binding.buttonLiveWallpapers.typeface = Typeface.DEFAULT
        binding.buttonMine.typeface = Typeface.DEFAULT
    }

    /**
     * Sets Constant.sourceChannel to a default label first, then overrides it with the label of
     * whichever channel source returns a value.
     */
    private fun initChannel(){
        Constant.sourceChannel = "tengxun"
        val oaId = DeviceInfoUtils.getAndroidId(this)
        val deviceInfo = DeviceInfoUtils.getDeviceInfo(this)
        Constant.oaId = oaId
        Constant.deviceInfo = deviceInfo

        // HumeSDK is checked first, and TurboHelper is only asked when HumeSDK has no channel.
        // Each non-empty result sets Constant.channel together with its own source label.
        var channel = HumeSDK.getChannel(this)
        if (!channel.isNullOrEmpty()) {
            Constant.channel = channel
            Constant.sourceChannel = "juliang"
        } else {
            channel = TurboHelper.getChannel(this)
            if (!channel.isNullOrEmpty()) {
                Constant.channel = channel
                Constant.sourceChannel = "kuaishou"
            }
        }
        // When both sources are empty, "default" is passed to the SDK only; Constant.channel and
        // the default source label stay as they were.
        if (channel.isNullOrEmpty()) {
            channel = "default"
        }
        // userVisitor runs after the channel fields are set because its request body carries
        // Constant.sourceChannel.
        initJuLiangSdk(this, channel)
        userVisitor()
    }

    /**
     * Builds the AppLog configuration from the app id and channel with IMEI collection, auto
     * tracking and logging turned off and playback enabled. Encryption and compression are turned
     * on, then AppLog and BDConvert are initialized in that order.
     */
    private fun initJuLiangSdk(context: Context, channel: String) {
        val config = InitConfig(Constant.JULIANG_APPID, channel)
        config.setUriConfig(0)
        config.setImeiEnable(false)
        config.setAutoTrackEnabled(false)
        config.setLogEnable(false)
        AppLog.setEncryptAndCompress(true)
        config.setEnablePlay(true)
        AppLog.init(context, config, this)
        BDConvert.init(context, this)
    }

    /**
     * Runs only when no user is cached. A 200 response stores its message as Constant.uid, which
     * getResDetails and other calls send, and starts the activation report; any other response
     * shows its message as a toast.
     */
    private fun userVisitor() {
        if (UserInfoCache.getCache(this) != null) {
            return
        }
        lifecycleScope.launch {
            try {
                val userVisitor = withContext(Dispatchers.IO) {
                    val appVersionName: String = AppVersionUtil.getAppVersionName(mContext)
                    RetrofitClient.getInstance().apiService.userVisitor(
                        ApiService.VisitorBody(Constant.channelId, Constant.deviceInfo,
                            Constant.oaId, Constant.sourceChannel, appVersionName) )
                }
                if (userVisitor != null && 200 == userVisitor.code) {
                    Constant.uid = userVisitor.message
                    importActiveEvent()
                }else{
                    toastShort(userVisitor?.message.toString())
                }
            }catch (_: Exception){}

        }
    }

    /**
     * The report is attempted on each visitor registration until one succeeds, because
     * IS_JULIANG_REPORT is written only after a 200 response in juliangEventReport.
     */
    private fun importActiveEvent() {
        val isReported =
            SharedPreferencesHelper(this)
                .getBoolean("IS_JULIANG_REPORT", false)
        if (!isReported) {
            val handler = Handler(Looper.getMainLooper())
            // The oaid observer is registered one second later on the main looper, after
            // AppLog.init in initChannel has run.
            handler.postDelayed({
                var oaId: String? = ""
                // The report is sent once the observer delivers the id. If the id is null, an
                // empty string is sent.
                AppLog.setOaidObserver { oaIdBean ->
                    oaId = oaIdBean.id
                    if (oaId == null) {
                        oaId = ""
                    }
                    juliangEventReport(oaId!!)
                }
            }, 1000)
        }
    }

    /**
     * Sends the activation event with Constant.oaId and the id from the observer as separate
     * fields; failures are swallowed and leave the reported flag false.
     */
    private fun juliangEventReport(finalOaId: String) {
        lifecycleScope.launch {
            try {
                val juliangEventReport = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService
                        .juliangEventReport(ApiService.EventReportBody("android", Constant.oaId,finalOaId,
                            packageName,Constant.channel, "active"))
                }
                if (juliangEventReport.code == 200){
                    SharedPreferencesHelper(this@HomePageActivity).putBoolean("IS_JULIANG_REPORT", true)
                }
            }catch (_: Exception){}
        }

    }

    private fun initOneKeyLoginSdk() {
        OneKeyLoginManager.getInstance().setDebug(true) //open log
        // Result code 1022 means init succeeded. Only then is the phone-number prefetch started,
        // and only its callback can trigger a login or the VIP page.
        OneKeyLoginManager.getInstance().init(this,
            Constant.ONE_KEY_APP_ID) { code: Int, result: String? ->
            if (code == 1022) {
                Log.e("TAG", "一键登录初始化成功--$result")
                onKeyLoginPre()
            } else {
                Log.e("TAG", "一键登录初始化失败--$result")
            }
        }
    }

    private fun onKeyLoginPre() {
        OneKeyLoginManager.getInstance()
            .getPhoneInfo { code: Int, result: String? ->
                if (code == 1022) {
                    Log.e("TAG", "一键登录预取号成功--$result")
                } else {
                    Log.e("TAG", "一键登录预取号失败--$result")
                }
                // The login decision runs after the prefetch whether it succeeded or not. On the
                // "pay" start page, a guest gets the full-screen login and a logged-in non-member
                // (status 0) goes to the VIP page. On other pages, login starts only when
                // preHomeLoginType is 1 and no user is cached.
                val user = UserInfoCache.getCache(this)
                when (Constant.firstVisitPage) {
                    "pay" -> {
                        if (user == null) {
                            //未登录且主页访问支付
                            startFirstOneKeyLogin()
                        } else {
                            if (user.membershipStatus == 0) {
                                //已登录且未开通会员
                                jumpToVipOpenActivity()
                            }
                        }
                    }
                    else -> {
                        if (Constant.preHomeLoginType == 1 && user == null) {
                            //首页登录方式为1且未登录时，发起登录
                            startLogin()
                        }
                    }
                }
            }
    }

    /**
     * Placed in onStart, so the version check runs again each time the activity returns to the
     * foreground.
     */
    override fun onStart() {
        super.onStart()
        getVersionInfo()
    }

    private fun getVersionInfo() {
        lifecycleScope.launch {
            try {
                val appName = resources.getString(R.string.app_name)
                val appVersionCode: Long = AppVersionUtil.getAppVersionCode(mContext)
                val versionInfo = withContext(Dispatchers.IO) {
                    RetrofitClient.getInstance().apiService.getVersionInfo(appName, appVersionCode)
                }
                if (versionInfo != null) {
                    val upgradeStrategy = versionInfo.result?.upgradeStrategy
                    // An update is offered for any non-negative upgradeStrategy unless
                    // Constant.isUpdateLater is set; a missing result or strategy does nothing.
                    if (upgradeStrategy != null &&
                        (upgradeStrategy >= 0 && !Constant.isUpdateLater)) {
                        updateVersion(versionInfo.result!!)
                    }
                }
            }catch (_: Exception) {

            }
        }
    }

    /**
     * The strategy is non-null here because getVersionInfo checks it before calling.
     */
    private fun updateVersion(versionInfo:VersionInfo) {
        val updateVersionHelper = UpdateVersionHelper(this)
        updateVersionHelper.toUpdate(versionInfo.appUrl, versionInfo.upgradeStrategy!!, versionInfo.upgradeCopywriting)
    }

    /**
     * Only result code 1101 is handled. A dataType of 3 or 4 selects the static wallpapers tab and
     * 6 the live wallpapers tab, while a missing extra (0) or null data changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 1101) {
            when (data?.getIntExtra("dataType", 0)) {
                3 -> binding.radioGroup.check(R.id.buttonStaticWallpapers)
                4 -> binding.radioGroup.check(R.id.buttonStaticWallpapers)
                6 -> binding.radioGroup.check(R.id.buttonLiveWallpapers)
            }
        }
    }

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the activity is started. Result code 1100 sends a logged-in non-member to the VIP
     * page and refreshes the Mine fragment, the same follow-up as a successful one-key login in
     * startFirstOneKeyLogin.
     */
    val activityResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == 1100) {
            val userInfo = UserInfoCache.getCache(this@HomePageActivity)
            if (userInfo != null && userInfo.membershipStatus == 0) {
                jumpToVipOpenActivity()
            }
            mineFragment?.onResume()
        }
    }

    /**
     * Success needs no action here. If one-key login fails, the dialog-style verify-code login
     * screen is opened with no result handling.
     */
    private fun startLogin() {
        val loginHelper = LoginHelper(lifecycleScope)
        loginHelper.startOneKeyLogin(this, object : LoginHelper.LoginCallback {
            override fun onSuccess(userInfo: com.norrezo.magic.login.bean.UserInfo) {}

            override fun onOneKeyLoginFailure() {
                startActivity(Intent(this@HomePageActivity, VerifyCodeLoginDialogActivity::class.java))
            }
        })

    }

    /**
     * Logs a login-page view event with the fromPage parameter before starting one-key login
     * through HomeLoginHelper.
     */
    private fun startFirstOneKeyLogin() {
        val loginParams = JSONObject()
        loginParams.put("fromPage", "默认首页付费")
        insertCodeClickEvent(this, "magicapp_view_login", loginParams.toString(),
            "全屏登录页浏览", TAG,TAG)
        val loginHelper = HomeLoginHelper(lifecycleScope)
        loginHelper.startOneKeyLogin(this, object : HomeLoginHelper.LoginCallback {
            override fun onSuccess(userInfo: com.norrezo.magic.login.bean.UserInfo) {
                if (userInfo.membershipStatus == 0) {
                    jumpToVipOpenActivity()
                }
                mineFragment?.onResume()
            }

            // The full verify-code screen is started through activityResultLauncher, so a
            // successful login there returns code 1100 and gets the same VIP redirect as the
            // success path.
            override fun onOneKeyLoginFailure() {
                val intent = Intent(this@HomePageActivity, VerifyCodeLoginActivity::class.java)
                activityResultLauncher.launch(intent)
            }

            override fun onOneKeyLoginBack() {}
        })
    }

    /**
     * Users whose cached membership type is "CMCC_USER" get the H5 purchase page, which is also
     * given their mobile number. Everyone else gets UserVipActivity; both receive this activity's
     * tag as prevPage.
     */
    private fun jumpToVipOpenActivity() {
        val membershipType = UserInfoCache.getMembershipType(this)
        if (membershipType == "CMCC_USER") {
            val intent = Intent(this, H5OpenVIPActivity::class.java)
            val userInfo = UserInfoCache.getCache(this)
            startActivity(intent.putExtra("mobile", userInfo?.mobile).putExtra("prevPage", TAG))
        } else {
            val intent = Intent(this, UserVipActivity::class.java)
            startActivity(intent.putExtra("prevPage", TAG))
        }
    }

    /**
     * Delivered on the main thread, so the views can be changed directly. Result 1 recomputes the
     * float bar (except on the Mine tab), result 0 hides it, and other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EventBusNotifyEvent) {
        if (event.result == 1) {
            if (binding.radioGroup.checkedRadioButtonId != R.id.buttonMine) {
                initBottomVipOpenView()
            }
        } else if (event.result == 0) {
            binding.floatLayout.visibility = View.GONE
        }
    }

    /**
     * Back needs two presses within 2000 ms to finish. For example, a press at 10,000 ms with
     * exitTime 0 shows the toast and stores 10,000. A second press at 11,500 ms is 1,500 ms later
     * and finishes. Returning true consumes the key, so the default back handling never runs.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                MyToast(this, "再按一次退出程序").show()
                exitTime = System.currentTimeMillis()
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Set only by the widgets banner callback; being in the companion object, the values are
     * shared by every instance of this activity.
     */
    companion object {
        var bannerClickType = 0
        var bannerClickId: String = ""
    }

    /**
     * Unregistering pairs with the registration in onCreate, so EventBus keeps no reference to a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
