/*
 * Serves as the shared base for the app's screens. On creation it registers a network observer,
 * launches a page-visit analytics record and, on the widget customization screen, fetches an
 * explanation video URL chosen by device manufacturer. Subclasses use its helpers for toasts, a
 * single tracked loading dialog, status-bar styling, click-event analytics and dialogs that open
 * the app's system settings page. The network observer shows a no-network dialog after a 1.5
 * second grace period, hides it when the network returns, and is unregistered in onDestroy.
 * createWidgetToDesktop reads explainPath, which loadExplainVideo sets, turns a widget's size into
 * a provider and asks the launcher to pin it, with a broadcast fallback below API 26.
 */
package com.norrezo.magic.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.norrezo.magic.api.ApiService
import com.norrezo.magic.api.netListener.FNetworkObserver
import com.norrezo.magic.api.netListener.NetworkState
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.bean.checkShortcutPremission
import com.norrezo.magic.deskComponent.bean.deviceManufacturer
import com.norrezo.magic.deskComponent.component.AppWidget2x2
import com.norrezo.magic.deskComponent.component.AppWidget2x4
import com.norrezo.magic.deskComponent.configure.WidgetConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.configure.WidgetPinResultReceiver
import com.norrezo.magic.deskComponent.configure.WorkerTool
import com.norrezo.magic.deskComponent.configure.sendWidgetCustomChangeBroadcast
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.util.AppVersionUtil
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.IPUtil
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.widget.BackgroundPopUpsDialog
import com.norrezo.magic.widget.DesktopShortcutsDialog
import com.norrezo.magic.widget.LoadingDialog
import com.norrezo.magic.widget.MyToast
import com.norrezo.magic.widget.NotNetworkConnectDialog
import com.norrezo.magic.widget.ShowAddWidgetToDesktopExplainDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Open so each screen inherits these lifecycle hooks; subclasses must let onCreate run through
 * super before using mContext or mLayoutInflater, because both are lateinit and only assigned
 * there.
 */
@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity() {
    /**
     * Evaluated on the runtime class, so it holds the subclass's simple name rather than
     * BaseActivity.
     */
    val TAG: String = this::class.java.simpleName
    /**
     * Each launch overwrites this reference without cancelling the previous job; lifecycleScope
     * cancels any still running when the activity is destroyed.
     */
    private var jobPageVisit : Job? = null // 页面访问
    private var jobClickEvent : Job? = null // 点击事件
    /**
     * Null until the first showLoadingDialog call; afterwards it always points at the most
     * recently created dialog.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Created on first showNotNetworkDialog call; dismissNotNetworkDialog checks isInitialized, so
     * calling it before then does nothing.
     */
    private lateinit var notNetworkConnectDialog: NotNetworkConnectDialog
    lateinit var mContext: Context
    lateinit var mLayoutInflater : LayoutInflater

    /**
     * Stays null until loadExplainVideo receives a non-empty list; createWidgetToDesktop only
     * shows the explanation dialog once this is set.
     */
    @Volatile
    var explainPath: String? = null

    // 添加组件到桌面的说明弹窗
    var showAddWidgetToDesktopExplainDialog: ShowAddWidgetToDesktopExplainDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mContext must be assigned before the observer is registered and the visit coroutine
        // starts, since both later read it.
        this.mContext = this
        this.mLayoutInflater = LayoutInflater.from(this)
        fNetworkObserver.register()
        insertCodePageVisit(this)   // 页面访问
        // Only the widget customization screen prefetches the video, so explainPath is ready
        // before createWidgetToDesktop runs there.
        if (this is WidgetCustomActivity) {
            loadExplainVideo()
        }
    }

    /**
     * Uses the app's MyToast view rather than the system toast used by toastShort.
     */
    fun toast(text: String) {
        val toast = MyToast(this, text)
        toast.show()
    }

    fun toastShort(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    fun showLoadingDialog() {
        // Closes any dialog still showing before storing the new one, so dismissLoadingDialog
        // always closes the dialog on screen.
        loadingDialog?.dismiss()
        // Shows the default loading label.
        loadingDialog = LoadingDialog(this, "加载中")
        loadingDialog?.show()
    }

    /**
     * Same replace-then-show sequence as above, with a caller-supplied label.
     */
    fun showLoadingDialog(content: String) {
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog(this, content)
        loadingDialog?.show()
    }

    /**
     * Keeps the reference, so a second call simply dismisses the same dialog again.
     */
    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }


    /**
     * 自定义颜色模式
     * @param activity 页面
     * @param backgroundColor 背景颜色
     * @param isIconBlack 图标是否为黑色
     */
    fun customColorMode(activity: Activity, backgroundColor: String, isIconBlack: Boolean) {
        // parseColor accepts "#RRGGBB" or "#AARRGGBB" and throws IllegalArgumentException on
        // anything else, for example "#GG0000".
        activity.window.statusBarColor = Color.parseColor(backgroundColor)
        // Assigning replaces every system UI flag, so passing false clears all of them, not just
        // the light-status-bar flag.
        activity.window.decorView.systemUiVisibility = if (isIconBlack) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0
    }

    /**
     * 沉浸式状态
     * @param view View
     */
    fun sink(view: View?) {
        // The translucent flag lets content draw under the status bar; the top padding then pushes
        // the view back below it, and left, right and bottom padding are reset to 0.
        setLightStatus()
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        view?.setPadding(0, getStatusBarHeight(this), 0, 0)
    }


    /**
     * 黑色文字浅色背景状态栏
     */
    open fun setLightStatus() {
        // Overwrites all system UI visibility flags with the light-status-bar flag alone, which
        // draws status-bar icons dark.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
    }

    /**
     * 获取statusBar高度
     * @param context 上下文
     */
    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform dimension by name; if it is not found the id is 0 and the height
        // reported is 0, so sink adds no padding.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    /**
     * 设置状态栏颜色
     *
     * @param color 颜色
     */
    open fun setStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    /**
     * 白色背景黑色文字
     */
    open fun setWhiteStatus() {
        // Resets every system UI visibility flag, which removes the light-status-bar flag set by
        // setLightStatus or customColorMode.
        window.decorView.systemUiVisibility = 0
    }

    // 编码 - 页面接口
    private fun <T> insertCodePageVisit(data: T) {
        // Called from onCreate with the activity itself; any exception, including a network
        // failure, is swallowed with no log.
        jobPageVisit = lifecycleScope.launch {
            try {
                if (data == null){
                    return@launch
                }
                // Matched by simple name only, so a class with this simple name in any package is
                // also skipped.
                if ((data::class.simpleName == "SplashActivity")){
                    return@launch
                }
                if ((data::class.simpleName == "WebActivity")){
                    return@launch
                }
                // Cache, IP, version and the request all run on the IO dispatcher so onCreate is
                // not blocked.
                withContext(Dispatchers.IO) {
                    val bean = UserInfoCache.getCache(this@BaseActivity.mContext)
                    val address = IPUtil.getLocalIpAddress(this@BaseActivity.mContext)
                    val provider = getIspName(mContext)
                    val version = AppVersionUtil.getAppVersionName(this@BaseActivity.mContext)
                    // 添加页面访问埋点
                    RetrofitClient.getCodeInstance().apiService.insertCode(
                        ApiService.Code(
                            mobile = bean?.mobile ?: "",
                            userId = Constant.uid,
                            channel = Constant.sourceChannel,
                            subChannel = Constant.channel,
                            pageName = data::class.simpleName,
                            source = data::class.qualifiedName,
                            eventName = "view_page",
                            eventChildCode = "",
                            provinceName = bean?.province ?: "",
                            trigger = "用户打开APP页面算一次正常访问曝光",
                            prevPage = "",
                            nextPage = "",
                            subStatus = bean?.membershipStatus.toString(),
                            isLogin = bean?.loginType.toString(),
                            ip= address,
                            isp = provider,
                            appVersion = version
                        )
                    )

                }
            } catch (_: Exception) {
            }
        }
    }

    // 编码用户点击事件
    fun <T> insertCodeClickEvent(data: T, eventName: String, detailsJson: String, trigger: String, prevPage: String, nextPage: String) {
        // Unlike the page visit, ISP, IP, cached user and version are read on the coroutine's main
        // dispatcher before switching; only the request runs on IO, and a null data argument sends
        // nothing.
        jobClickEvent = lifecycleScope.launch {
            val provider = getIspName(mContext)
            val address = IPUtil.getLocalIpAddress(mContext)
            val bean = UserInfoCache.getCache(mContext)
            val version = AppVersionUtil.getAppVersionName(mContext)
            withContext(Dispatchers.IO) {
                try {
                    if (data != null) {
                        // detailsJson goes into eventChildCode; with no cached user, subStatus and
                        // isLogin become the string "null" because toString is called on a null
                        // value.
                        RetrofitClient.getCodeInstance().apiService.insertCode(
                            ApiService.Code(
                                mobile = bean?.mobile ?: "",
                                userId = Constant.uid,
                                channel = Constant.sourceChannel,
                                subChannel = Constant.channel,
                                pageName = data::class.simpleName,
                                source = data::class.qualifiedName,
                                eventName = eventName,
                                eventChildCode = detailsJson,
                                provinceName = bean?.province ?: "",
                                trigger = trigger,
                                prevPage = prevPage,
                                nextPage = nextPage,
                                subStatus = bean?.membershipStatus.toString(),
                                isLogin = bean?.loginType.toString(),
                                ip= address,
                                isp = provider,
                                appVersion = version
                            )
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 获取运营商
     */
    fun getIspName(context: Context): String {
        val tm: TelephonyManager = context.getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        // simOperator is the SIM's MCC+MNC string; it is empty with no SIM ready, and any code not
        // listed below yields an empty string.
        val operator = tm.simOperator
        return when (operator) {
            "46000", "46002", "46004", "46007", "46008" -> "Mobile 移动"
            "46001", "46006", "46009" -> "Unicom 联通"
            "46003", "46005", "46011" -> "Telecom 电信"
            "46020" -> "Tietong 铁通"
            else -> {
                ""
            }
        }
    }

    fun loadExplainVideo(){
        // 视频解释器
        lifecycleScope.launch {
            val explainBeanList = withContext(Dispatchers.IO) {
                try {
                    when {
                        // Branches are checked in order and the first manufacturer substring that
                        // matches picks the video category; any other device gets null without a
                        // request.
                        deviceManufacturer.contains("xiaomi", ignoreCase = true) -> {
                            RetrofitClient.getInstance().apiService.getVideoList("xiaomi-desktop").result
                        }

                        deviceManufacturer.contains("vivo", ignoreCase = true) -> {
                            RetrofitClient.getInstance().apiService.getVideoList("vivo-desktop").result
                        }

                        deviceManufacturer.contains("oppo", ignoreCase = true) -> {
                            RetrofitClient.getInstance().apiService.getVideoList("oppo-desktop").result
                        }
                        // 其他机型不处理
                        else -> null
                    }
                } catch (_: Exception) {
                    // A failed request is treated the same as an unsupported device, leaving
                    // explainPath unchanged.
                    null
                }
            }
            // Only the first entry's videoUrl is used; a null or empty list keeps any earlier
            // value.
            if (!explainBeanList.isNullOrEmpty()) {
                explainPath = explainBeanList[0].videoUrl
            }

        }
    }

    /**
     * Starts false and is only updated by the observer callback.
     */
    var isConnected = false
    private val fNetworkObserver = object : FNetworkObserver() {
        override fun onChange(networkState: NetworkState) {
            isConnected = networkState.isConnected
            if (!networkState.isConnected) {
                // 说明设备无网络连接可用
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!isConnected && !isFinishing && !isDestroyed) {
                        // 1.5秒后无网络
                        showNotNetworkDialog()
                    }
                }, 1500)
            } else {
                dismissNotNetworkDialog()
            }
        }
    }

    fun showNotNetworkDialog() {
        // One dialog instance is kept and reused for every later disconnection.
        if (!this::notNetworkConnectDialog.isInitialized) {
            notNetworkConnectDialog = NotNetworkConnectDialog(mContext)
        }
        notNetworkConnectDialog.show()
    }

    fun dismissNotNetworkDialog() {
        if (this::notNetworkConnectDialog.isInitialized) {
            notNetworkConnectDialog.dismiss()
        }
    }

    /**
     * Request code sent with the ACTION_APPWIDGET_BIND intent in createWidgetToDesktop, so an
     * onActivityResult override can recognise that result.
     */
    companion object {
        /* startActivityForResult请求码*/
        const val REQUEST_BIND_APPWIDGET = 1001
    }

    /**
     * Opens this app's details page in system settings so the user can grant the shortcut
     * permission there.
     */
    fun showDesktopShortcutsDialog(){
        val dialog = DesktopShortcutsDialog(mContext, "添加桌面快捷方式权限", "请允许应用获取创建桌面快捷方式的权限")
        dialog.binding.confirmTv.text = "去设置"
        dialog.binding.confirmTv.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", this.packageName, null)
            startActivity(intent)
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Uses the passed context for the dialog, package name and startActivity, so it can run with a
     * context other than this activity.
     */
    fun showBackgroundPopUpsDialog(context: Context) {
        val dialog = BackgroundPopUpsDialog(context, "添加后台弹窗权限", "请允许应用获取后台弹出界面的权限")
        dialog.binding.confirmTv.text = "去设置"
        dialog.binding.confirmTv.setOnClickListener {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
            dialog.dismiss()
        }
        dialog.show()
    }

    // 是否仅更新组件本身
    var isSingleWidgetUpdate : Boolean = false

    /**
     * 创建组件到桌面
     */
    fun createWidgetToDesktop(
        context: Context,
        widgetCustomBean: WidgetCustomBean?
    ):Boolean {
        // Returns true only when the API 26+ pin request returns true; every other path returns
        // false, including the bind-permission prompt and the legacy broadcast.
        Log.e("TAG", "createWidgetToDesktop: ${widgetCustomBean?.widgetName}" )
        if (widgetCustomBean == null) {
            MyToast(context, "数据错误").show()
            return false
        }
        // 仅仅为更新小组件本身
        if (isSingleWidgetUpdate) {
            // In single-update mode the change is broadcast to existing widgets and nothing is
            // pinned.
            context.sendWidgetCustomChangeBroadcast(widgetCustomBean)
            return false
        }

        // When the shortcut permission check fails, a manufacturer-specific hint may appear, but
        // the method still goes on to request the pin.
        if (!checkShortcutPremission(mContext)){
            when{
                deviceManufacturer.contains("xiaomi",true) -> {
                    showDesktopShortcutsDialog()
                }
                deviceManufacturer.contains("vivo",true) -> {
                    // Shown only while the "isShowExplainDialog" preference is true (default true)
                    // and a video path is known; the dialog is built once and reused, so it keeps
                    // the first path it received.
                    if (SharedPreferencesHelper(mContext).getBoolean("isShowExplainDialog",true) && explainPath != null){
                        if (showAddWidgetToDesktopExplainDialog == null){
                            showAddWidgetToDesktopExplainDialog = ShowAddWidgetToDesktopExplainDialog(mContext, explainPath!!)
                        }
                        showAddWidgetToDesktopExplainDialog?.show()
                    }
                }
                // This manufacturer branch is deliberately empty, and manufacturers not listed get
                // no hint at all.
                deviceManufacturer.contains("huawei",true) -> {
                    // 华为手机不处理
                }
                deviceManufacturer.contains("oppo",true) -> {
                   // oppo需要提示
                    if (SharedPreferencesHelper(mContext).getBoolean("isShowExplainDialog",true) && explainPath != null){
                        if (showAddWidgetToDesktopExplainDialog == null){
                            showAddWidgetToDesktopExplainDialog = ShowAddWidgetToDesktopExplainDialog(mContext, explainPath!!)
                        }
                        showAddWidgetToDesktopExplainDialog?.show()
                    }
                }
            }
        }
        var componentName: ComponentName? = null
        // Only "2x2" and "2x4" produce a provider; for example a type mapped to "2x4" selects
        // AppWidget2x4, while a missing key or any other size shows an error toast and returns
        // false.
        val styleSize = WidgetConfig.widgetStyleMap[widgetCustomBean.widgetType]
        val appWidgetManager = AppWidgetManager.getInstance(context)
        // 判断小组件类型
        if (styleSize == "2x2") {
            WidgetData.getInstance().sizeType = "2x2"
            componentName = ComponentName(context, AppWidget2x2::class.java)
        } else if (styleSize == "2x4") {
            WidgetData.getInstance().sizeType = "2x4"
            componentName = ComponentName(context, AppWidget2x4::class.java)
        }
        if (componentName == null) {
            MyToast(context, "参数错误").show()
            return false
        }

        // 开展前台服务保活
        WorkerTool.runStartForegroundServiceWorker(this.mContext)

        val success = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The full bean is stored on the shared WidgetData singleton before the request, since
            // the callback intent carries only the widget name.
            WidgetData.getInstance().widgetCustomBean = widgetCustomBean
            // Only when the launcher cannot pin and BIND_APPWIDGET is not granted does it start
            // the system bind screen and return false; with the permission granted it still falls
            // through to requestPinAppWidget.
            if (!appWidgetManager.isRequestPinAppWidgetSupported) {
                val intent: Intent
                // 判断权限
                if (context.checkSelfPermission(android.Manifest.permission.BIND_APPWIDGET) != PackageManager.PERMISSION_GRANTED) {
                    intent = Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                    intent.putExtra(
                        AppWidgetManager.EXTRA_APPWIDGET_PROVIDER,
                        componentName
                    )
                    startActivityForResult(intent, REQUEST_BIND_APPWIDGET)
                    return false
                }
            }
            val intent = Intent(context, WidgetPinResultReceiver::class.java)
            intent.action = "add_widget_action"
            intent.putExtra("widgetName", widgetCustomBean.widgetName)
            // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses one PendingIntent
            // and replaces its extras, so the newest widget name wins.
            val pendingIntent: PendingIntent = PendingIntent.getBroadcast(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            try {
                // Its Boolean result becomes success; an IllegalStateException from the launcher
                // service is turned into false instead of crashing.
                appWidgetManager.requestPinAppWidget(componentName, Bundle(), pendingIntent)
            } catch (e: IllegalStateException){
                return false
            }
        } else {
            // 创建一个PendingIntent，用于配置组件时的回调
            val configIntent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            // 设置自定义数据
            configIntent.putExtra("custom_data", "your_data")
            // Wraps the configure intent so it can travel inside the shortcut intent below.
            val configPendingIntent = PendingIntent.getActivity(
                context, 0, configIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // 构造 Intent
            val shortcutIntent = Intent()
            shortcutIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            shortcutIntent.putExtra("pending_intent", configPendingIntent)

            // Below API 26 the pin is requested through a launcher broadcast carrying the
            // provider; a broadcast reports no outcome, so this path always returns false.
            val pinItemIntent = Intent("com.android.launcher.action.INSTALL_WIDGET").apply {
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, componentName)
                putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent)
            }

            // 发送广播安装 Widget
            context.sendBroadcast(pinItemIntent)
            Log.e("TAG", "sendBroadcast: 传统方式通过发送广播")
            return false
        }
        Log.e("TAG", "createWidgetToDesktop: $success" )
        return success
    }



    // 页面不可见时关闭说明弹窗
    override fun onStop() {
        super.onStop()
        // Dismisses the explanation dialog when the screen stops being visible; the instance is
        // kept, so a later createWidgetToDesktop shows the same dialog again.
        showAddWidgetToDesktopExplainDialog?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in onCreate so the observer stops calling back into a
        // destroyed activity.
        fNetworkObserver.unregister()
    }
}
