/*
 * Lists the user's saved desktop widgets from the JSON cache file "my_widget_list.json", flags
 * entries the server reports as invalid and member-only entries the current user cannot use, and
 * lets the user delete, open or place them. A plain launch shows every cached widget. A launch
 * carrying EXTRA_APPWIDGET_ID filters by the size type held in the WidgetData singleton, or on
 * huawei devices updates the widget at once and returns. onStart reads the intent and calls
 * loadCacheWidget, which rebuilds listNew and a fresh adapter on every call. Placing a widget
 * stores the chosen bean in WidgetData just before updateWidget runs, and onDestroy clears that
 * bean and unregisters the pin-result receiver.
 */
package com.norrezo.magic.mine

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityMyWidgetsBinding
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.bean.WidgetsBean
import com.norrezo.magic.deskComponent.bean.deviceManufacturer
import com.norrezo.magic.deskComponent.component.AppWidget2x2
import com.norrezo.magic.deskComponent.component.AppWidget2x4
import com.norrezo.magic.deskComponent.configure.CacheConfig
import com.norrezo.magic.deskComponent.configure.WidgetConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.configure.WidgetPinResultReceiver
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.login.LoginHelper
import com.norrezo.magic.login.UserInfoMemberShipHelper
import com.norrezo.magic.login.VerifyCodeLoginDialogActivity
import com.norrezo.magic.login.bean.UserInfo
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.mine.adapter.MyWidgetsRvAdapter
import com.norrezo.magic.util.FileCache
import com.norrezo.magic.util.GsonUtil
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.widget.LoadingDialog
import com.norrezo.magic.widget.MyToast
import com.norrezo.magic.widget.TipsDialog
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch

class MyWidgetsActivity : BaseActivity() {
    /**
     * Null on a plain launch, otherwise the host's widget id; addWidget uses it to choose between
     * pinning a new widget and configuring this one.
     */
    private var mAppWidgetId: Int? = null
    private var loadingDialog: LoadingDialog? = null

    private lateinit var binding: ActivityMyWidgetsBinding
    /**
     * Entries currently shown; every adapter callback position indexes this list, and each
     * loadCacheWidget call clears and refills it.
     */
    val listNew = mutableListOf<WidgetCustomBean>()
    private var widgetPinResultReceiver: WidgetPinResultReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#FFFFFF", true)

        binding = ActivityMyWidgetsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.backIv.setOnClickListener { finish() }
        binding.refreshLayout.setColorSchemeColors(Color.parseColor("#96CE55"))
        // Pulling to refresh only stops the spinner; the list is not reloaded here.
        binding.refreshLayout.setOnRefreshListener {
            binding.refreshLayout.isRefreshing = false
        }

        clickListener()

        // Receives "add_widget_action" broadcasts; RECEIVER_NOT_EXPORTED keeps other apps from
        // delivering them.
        widgetPinResultReceiver = WidgetPinResultReceiver()
        val filter = IntentFilter()
        filter.addAction("add_widget_action")
        // From Android 13 the platform call accepts the export flag directly; ContextCompat
        // handles older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(
                widgetPinResultReceiver,
                filter,
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            ContextCompat.registerReceiver(
                mContext,
                widgetPinResultReceiver,
                filter,
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    /**
     * Runs on every start, so returning from login, VIP or customisation screens reloads the list.
     */
    override fun onStart() {
        super.onStart()
        Log.e(TAG, "onStart: 加载数据")
        intent?.let {
            mAppWidgetId = it.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
            // No widget id in the intent means a plain launch: all cached widgets are listed and
            // mAppWidgetId stays null.
            if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
                mAppWidgetId = null
                loadCacheWidget(null)
            } else {
                // A null size type leaves nothing to match, so a failure toast is shown and no
                // list is loaded.
                val widgetType = WidgetData.getInstance().sizeType
                if (widgetType == null) {
                    MyToast(mContext, "加载失败：数据缺失").show()
                } else {
                    // On huawei devices the widget is updated straight away without showing the
                    // list; RESULT_OK with the id tells the host that configuration finished.
                    if (deviceManufacturer.equals(
                            "huawei",
                            ignoreCase = true
                        )
                    ) {
                        val appWidgetManager = AppWidgetManager.getInstance(mContext)
                        if (widgetType == "2x2") {
                            AppWidget2x2().updateWidget(mContext, appWidgetManager, mAppWidgetId!!)
                        } else if (widgetType == "2x4") {
                            AppWidget2x4().updateWidget(mContext, appWidgetManager, mAppWidgetId!!)
                        }

                        val resultValue = Intent()
                        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
                        setResult(RESULT_OK, resultValue)
                        finish()
                    } else {
                        loadCacheWidget(widgetType)
                    }
                }
                Log.e(
                    TAG,
                    "onCreate: mAppWidgetId = $mAppWidgetId type = $widgetType"
                )
                // Cleared once read, so the size type applies only to this start.
                WidgetData.getInstance().sizeType = null
            }
        }
    }

    private fun clickListener() {
        binding.backIv.setOnClickListener { finish() }
        binding.ivGoLook.setOnClickListener {
            // Sets the isShowWidgetFragment preference to true and then closes this screen.
            val mSharedPreferencesHelper = SharedPreferencesHelper(mContext)
            mSharedPreferencesHelper.putBoolean("isShowWidgetFragment", true)
            finish()
        }
    }

    /**
     * Rebuilds the list from the cache file inside lifecycleScope; a null widgetType shows every
     * entry, while "2x2" or "2x4" keeps only entries of that size.
     */
    private fun loadCacheWidget(widgetType: String?) {
        lifecycleScope.launch {
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(mContext, "加载中")
            }
            loadingDialog?.show()
            listNew.clear()

            // Without a cache file the empty view is shown and the load stops before any network
            // call.
            if (!CacheConfig.isHaveCache(mContext, "my_widget_list.json")) {
                binding.recyclerView.visibility = View.GONE
                binding.llNullData.visibility = View.VISIBLE
                loadingDialog?.dismiss()
                WidgetData.getInstance().sizeType = null
                return@launch
            } else {
                binding.llNullData.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }

            // Asks the server for invalid widgets with "2"; any exception leaves dataBeans null,
            // so no entry is marked invalid and the list still loads.
            var dataBeans: List<WidgetsBean>? = null
            try {
                val result =
                    RetrofitClient.getInstance().apiService.getInvalidWidgetList("2")
                dataBeans = result.result
            } catch (_: Exception) {
            }

            val filteredList = hashMapOf<String, WidgetCustomBean>()
            val cacheWidgetData = FileCache.readData(mContext, "my_widget_list.json")
            // An empty cache string gives null data, so the loop below is skipped and the empty
            // view appears.
            val data: ArrayList<WidgetCustomBean>? = if (cacheWidgetData.isEmpty()) {
                null
            } else {
                GsonUtil.gson.fromJson(
                    cacheWidgetData,
                    object : TypeToken<ArrayList<WidgetCustomBean>>() {}.type
                )
            }

            // Entries are deduplicated by widgetName, and a stored entry is replaced only while
            // its widgetId is -1: [A(-1), A(5)] keeps A(5), and [A(5), A(-1)] also keeps A(5).
            data?.forEach {
                if (dataBeans?.any { item ->
                        item.componentStyleCode == it.widgetType
                    } == true) {
                    it.isInvalid = true
                }
                // isOverDue becomes true only when a cached user's membershipStatus is not 1; with
                // no cached user it stays false.
                if (it.userRange == 2) {
                    it.isOverDue = !isEnableWidget(mContext, it)
                    Log.e(TAG, "loadCacheWidget: userRange = ${it.userRange}  it.isOverDue = ${it.isOverDue}")
                }

                if (filteredList.containsKey(it.widgetName)) {
                    val existingWidget = filteredList[it.widgetName]
                    if (existingWidget != null) {
                        if (existingWidget.widgetId == -1) {
                            filteredList[it.widgetName] = it
                        }
                    }
                } else {
                    filteredList[it.widgetName] = it
                }
            }

            // HashMap order is not insertion order, so the shown order may differ from the order
            // in the cache file.
            val list = arrayListOf<WidgetCustomBean>()
            for ((_, value) in filteredList) {
                list.add(value)
            }

            binding.recyclerView.layoutManager = LinearLayoutManager(mContext)
            if (widgetType == null) {
                listNew.addAll(list)
            } else {
                list.forEach {
                    // Keeps an entry only when widgetStyleMap maps its widgetType to the requested
                    // size string.
                    if (WidgetConfig.widgetStyleMap[it.widgetType] == widgetType) {
                        Log.e(TAG, "loadCacheWidget: 找到widget:${it.widgetType}")
                        listNew.add(it)
                    }
                }
            }
            if (listNew.isEmpty()) {
                binding.llNullData.visibility = View.VISIBLE
            } else {
                binding.llNullData.visibility = View.GONE
            }

            // Each load builds a new adapter whose callbacks capture this load's data and
            // widgetType.
            val adapter = MyWidgetsRvAdapter(this@MyWidgetsActivity, listNew)
            binding.recyclerView.adapter = adapter
            adapter.setOnItemClickListener(object : MyWidgetsRvAdapter.OnItemClickChangeListener {
                override fun onDeleteWidget(position: Int) {
                    val dialog =
                        TipsDialog(mContext, "确认删除？", "删除后可能造成桌面上显示问题，是否确认删除？")
                    dialog.binding.confirmTv.setOnClickListener {
                        // The position indexes listNew. The entry is removed from the full cached
                        // list, the cache file is rewritten from it, then the whole list is
                        // reloaded and a new adapter is built.
                        val removed = listNew.removeAt(position)
                        // The identity match removes exactly the shown object from the full list;
                        // when data is null, listNew itself is written back to the file.
                        data?.removeAll { item -> item === removed }
                        CacheConfig.cache(
                            mContext,
                            "my_widget_list.json",
                            data ?: listNew
                        )
                        dialog.dismiss()
                        loadCacheWidget(widgetType)
                        MyToast(mContext, "删除成功").show()
                    }
                    dialog.show()
                }

                override fun onAddWidget(position: Int) {
                    // With no cached user, one-key login starts and a failure opens the
                    // verification-code login screen; the widget is not added, so the user has to
                    // tap again after logging in.
                    val userInfo = UserInfoCache.getCache(mContext)
                    if (userInfo == null) {
                        LoginHelper(lifecycleScope).startOneKeyLogin(mContext,
                            object : LoginHelper.LoginCallback {
                                override fun onSuccess(userInfo: UserInfo) {}
                                override fun onOneKeyLoginFailure() {
                                    startActivity(
                                        Intent(
                                            this@MyWidgetsActivity,
                                            VerifyCodeLoginDialogActivity::class.java
                                        )
                                    )
                                }
                            })
                        return
                    }
                    // Member-only entries wait for an asynchronous membership check, and
                    // non-members go to the VIP purchase flow. widgetStyleMap must contain the
                    // entry's widgetType, or the !! throws.
                    if (listNew[position].userRange == 2) {
                        UserInfoMemberShipHelper(lifecycleScope).getMemberShip(
                            this@MyWidgetsActivity, object : UserInfoMemberShipHelper.MemberShipCallback {
                                override fun isVip(isVip: Boolean) {
                                    if (isVip) {
                                        addWidget(
                                            mContext,
                                            mAppWidgetId,
                                            WidgetConfig.widgetStyleMap[listNew[position].widgetType]!!,
                                            listNew[position]
                                        )
                                    } else {
                                        jumpToVipOpenActivity()
                                    }
                                }
                            })
                    } else {
                        addWidget(
                            mContext, mAppWidgetId,
                            WidgetConfig.widgetStyleMap[listNew[position].widgetType]!!,
                            listNew[position]
                        )
                    }
                }

                // Opens the customisation screen with the tapped bean as the "WidgetCustomBean"
                // extra.
                override fun onItemClick(position: Int) {
                    val bean = listNew[position]
                    startActivity(Intent(mContext, WidgetCustomActivity::class.java)
                        .putExtra("WidgetCustomBean", bean))
                }
            })
            loadingDialog?.dismiss()
            WidgetData.getInstance().sizeType = null
        }
    }

    /**
     * Dismisses the loading dialog so it does not outlive the visible screen.
     */
    override fun onStop() {
        super.onStop()
        loadingDialog?.dismiss()
    }

    /**
     * With no cached user this returns true; userRange 2 requires membershipStatus 1, and every
     * other range is allowed.
     */
    fun isEnableWidget(context: Context, widgetCustomBean: WidgetCustomBean) : Boolean {
        val userInfo = UserInfoCache.getCache(context) ?: return true
        return when (widgetCustomBean.userRange) {
            1 -> true
            2 -> userInfo.membershipStatus == 1
            else -> true
        }
    }

    /**
     * Places a widget: with no host id it asks the launcher to pin one, otherwise it configures
     * the host's widget and finishes with RESULT_OK.
     */
    private fun addWidget(
        context: Context,
        appWidgetId: Int?,
        widgetType: String,
        widgetCustomBean: WidgetCustomBean
    ) {
        Log.e(TAG, "addWidget: ${widgetCustomBean.widgetId}")
        // Any widgetId other than -1 is reset to 0 while -1 is kept, so an entry with id 7 is
        // passed on with id 0.
        if (widgetCustomBean.widgetId != -1) {
            widgetCustomBean.widgetId = 0
        }
        if (appWidgetId == null) {
            // The Boolean result only chooses which of the two toasts is shown; a duration of 1 is
            // Toast.LENGTH_LONG.
            val supportWidget =
                createWidgetToDesktop(context, widgetCustomBean)
            if (supportWidget) {
                Toast.makeText(mContext, "请到桌面查看或添加小组件", 1).show()
            } else {
                Toast.makeText(mContext, "请到桌面按教程引导添加小组件", 1).show()
            }
        } else {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // The bean is placed in the shared WidgetData singleton just before updateWidget is
            // called.
            WidgetData.getInstance().widgetCustomBean = widgetCustomBean
            if (widgetType == "2x2") {
                AppWidget2x2().updateWidget(context, appWidgetManager, appWidgetId)
            } else if (widgetType == "2x4") {
                AppWidget2x4().updateWidget(context, appWidgetManager, appWidgetId)
            }
            // Size types other than "2x2" or "2x4" update nothing but still return RESULT_OK and
            // finish.
            val resultValue = Intent()
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            setResult(RESULT_OK, resultValue)
            finish()
        }
    }

    private fun jumpToVipOpenActivity() {
        // The membership type string chooses the web VIP page, which receives the cached mobile
        // number, or the native VIP screen; both receive this screen's TAG as prevPage.
        if (UserInfoCache.getMembershipType(this) == "CMCC_USER") {
            val cache = UserInfoCache.getCache(this)
            startActivity(Intent(this, H5OpenVIPActivity::class.java)
                .putExtra("mobile", cache?.mobile)
                .putExtra("prevPage", TAG))
        } else {
            startActivity(Intent(this, UserVipActivity::class.java)
                .putExtra("prevPage", TAG))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the bean that addWidget stored in the singleton.
        WidgetData.getInstance().widgetCustomBean = null
        widgetPinResultReceiver?.let {
            unregisterReceiver(it)
            widgetPinResultReceiver = null
        }
    }
}
