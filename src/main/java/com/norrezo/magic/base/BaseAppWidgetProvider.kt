/*
 * Shared widget behaviour: the system's update and delete callbacks, redrawing after a placed
 * widget's settings change, the tap that opens the editor, the membership mask, the daily alarm
 * and the add-widget analytics event. onUpdate hands each id to updateWidget, and a settings
 * change is routed by the type's size to update2X2WidgetByType or update2X4WidgetByType; here both
 * updateWidget hooks only log, so subclasses supply the drawing. The saved widget list in
 * CacheConfig links each placed widget id to its WidgetCustomBean; onDeleted and dealWidgetOverDue
 * read it, and -1 marks a bean that is not on the home screen.
 */
package com.norrezo.magic.base

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.RemoteViews
import androidx.core.content.IntentCompat
import com.norrezo.magic.R
import com.norrezo.magic.api.ApiService
import com.norrezo.magic.api.InsertCodeEvent
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.configure.CacheConfig
import com.norrezo.magic.deskComponent.configure.WidgetConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.configure.update2X2WidgetByType
import com.norrezo.magic.deskComponent.configure.update2X4WidgetByType
import com.norrezo.magic.deskComponent.view.OpenVIPWidgetActivity
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.util.AppVersionUtil
import com.norrezo.magic.util.Constant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.Calendar

/**
 * Base of the two home-screen providers (AppWidget2x2, AppWidget2x4) and of the 48 widget
 * renderers. A renderer draws one widget type into a placed widget id and receives the explicit
 * broadcasts of that type: taps (CLICK_EVENT), the daily alarm (NEW_DAY), membership changes and
 * battery changes.
 */
open class BaseAppWidgetProvider : AppWidgetProvider() {

    companion object {
        // 每天零点的定时刷新
        const val NEW_DAY = "com.norrezo.NEW_DAY"

        // 组件上的点击事件
        const val CLICK_EVENT = "com.norrezo.CLICK_EVENT"
    }

    /**
     * Taken from the runtime class, so logs name the concrete subclass rather than this base.
     */
    val TAG: String = this::class.java.simpleName

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        for (appWidgetId in appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    /**
     * 系统请求更新某个组件
     */
    open fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        Log.e(TAG, "updateWidget: $appWidgetId")
    }

    /**
     * 按组件配置绘制组件
     */
    open fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        Log.e(TAG, "updateWidgetByWidgetCustomBean: ${widgetCustomBean.widgetType} id = $appWidgetId")
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super first dispatches the standard widget broadcasts, such as update and delete, to
        // onUpdate and onDeleted; only the settings-change action is handled below.
        super.onReceive(context, intent)
        if (intent.action == WidgetData.WIDGET_CUSTOM_CHANGE) {
            // 已放到桌面的组件修改了配置，按新的配置重新绘制
            val widgetCustomBean = IntentCompat.getParcelableExtra(
                intent, Constant.WidgetCustomBean, WidgetCustomBean::class.java
            ) ?: return
            // The explicit extra wins; without it the bean's own widgetId is used, and 0 or -1
            // means there is no placed widget to redraw.
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetCustomBean.widgetId)
            if (appWidgetId == 0 || appWidgetId == -1) return
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // Types missing from widgetStyleMap, or mapped to another size, fall through without a
            // redraw.
            when (WidgetConfig.widgetStyleMap[widgetCustomBean.widgetType]) {
                WidgetData.TYPE_2X2 -> update2X2WidgetByType(widgetCustomBean, context, appWidgetManager, appWidgetId)
                WidgetData.TYPE_2X4 -> update2X4WidgetByType(widgetCustomBean, context, appWidgetManager, appWidgetId)
            }
        }
    }

    /**
     * 组件从桌面移除后，缓存中的组件恢复为未添加（widgetId = -1）
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // With no saved list there is nothing to reset. The whole list is written back, so beans
        // of other widgets keep their ids.
        val myWidgetList = CacheConfig.read<WidgetCustomBean>(context, CacheConfig.MY_WIDGET_LIST) ?: return
        myWidgetList.forEach {
            if (it.widgetId in appWidgetIds) it.widgetId = -1
        }
        CacheConfig.cache(context, CacheConfig.MY_WIDGET_LIST, myWidgetList)
    }

    /**
     * 点击组件进入组件编辑页
     */
    fun clickToWidgetCustomActivity(
        context: Context,
        views: RemoteViews,
        widgetCustomBean: WidgetCustomBean,
        appWidgetId: Int
    ) {
        val intent = Intent(context, WidgetCustomActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The copy carries the placed id, so saving the edit updates this widget.
        intent.putExtra(Constant.WidgetCustomBean, widgetCustomBean.copy(widgetId = appWidgetId))
        // The widget id as request code gives each placed widget its own PendingIntent; intents
        // that differ only in extras would otherwise share one, and FLAG_UPDATE_CURRENT would make
        // every widget open the last widget's bean.
        val pendingIntent = PendingIntent.getActivity(
            context, appWidgetId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.fl_widget, pendingIntent)
    }

    /**
     * 会员组件（userRange == 2）在用户不是会员时显示到期遮罩，点击遮罩去开通会员
     */
    fun dealWidgetOverDue(context: Context, appWidgetId: Int, views: RemoteViews, clazz: Class<*>) {
        // Cleared first so that redrawing a widget whose user became a member, or a non-member
        // widget, drops any mask from an earlier draw; the early returns below rely on this.
        views.removeAllViews(R.id.fl_overdue)
        val widgetCustomBean = CacheConfig.read<WidgetCustomBean>(context, CacheConfig.MY_WIDGET_LIST)
            ?.firstOrNull { it.widgetId == appWidgetId } ?: return
        // The mask is shown only for userRange 2 when the cached membershipStatus is not 1; with
        // no cached user the status is null, so a member-only widget is masked.
        if (widgetCustomBean.userRange != 2 || UserInfoCache.getCache(context)?.membershipStatus == 1) {
            return
        }
        Log.e(TAG, "dealWidgetOverDue: ${clazz.simpleName} $appWidgetId 已到期")
        views.addView(R.id.fl_overdue, RemoteViews(context.packageName, R.layout.widget_over_due_layout))
        val intent = Intent(context, OpenVIPWidgetActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Same request code as the editor tap but a different activity, so the two PendingIntents
        // stay separate.
        val pendingIntent = PendingIntent.getActivity(
            context, appWidgetId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        views.setOnClickPendingIntent(R.id.fl_overdue, pendingIntent)
        // 首页回到前台时打开开通会员页
        WidgetData.getInstance().overDueWidgetId = appWidgetId
    }

    /**
     * 每天零点向组件类发送 action（NEW_DAY）
     */
    fun setAlarmTask(context: Context, appWidgetId: Int, clazz: Class<*>, action: String) {
        // Explicit component plus the given action, so only clazz receives the alarm.
        val intent = Intent(context, clazz)
        intent.action = action
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Request code and intent are equal on every call for one widget, so AlarmManager replaces
        // that widget's earlier alarm instead of adding a second.
        val pendingIntent = PendingIntent.getBroadcast(
            context, appWidgetId, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Example: called at 15:30 on the 10th, the first alarm fires at 00:00:05 on the 11th,
        // then every 24 hours; add on DAY_OF_MONTH rolls into the next month or year at the end of
        // one.
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 5)
        calendar.set(Calendar.MILLISECOND, 0)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // RTC does not wake the device; an alarm due while it sleeps is delivered when it next
        // wakes.
        alarmManager.setRepeating(AlarmManager.RTC, calendar.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
    }

    /**
     * 埋点：组件添加到桌面成功
     */
    fun addWidgetInsertCodeEvent(context: Context, widgetCustomBean: WidgetCustomBean?, clazz: Class<*>) {
        // Without a bean no event is sent.
        if (widgetCustomBean == null) return
        // The coroutine outlives this call, so it keeps the application context rather than the
        // caller's.
        val appContext = context.applicationContext
        // Built on the calling thread; the "widgetId" key carries widgetType, not the placed
        // widget id.
        val details = JSONObject()
            .put("widgetColumnName", widgetCustomBean.widgetColumnName)
            .put("isVipWidget", widgetCustomBean.userRange == 2)
            .put("widgetName", widgetCustomBean.widgetName)
            .put("widgetId", widgetCustomBean.widgetType)
            .put("isHaveCustom", widgetCustomBean.isHaveCustom)
            .toString()
        // The request runs on the IO dispatcher; exceptions from the cache read or the call are
        // caught below and only logged, so they never reach the caller.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val userInfo = UserInfoCache.getCache(appContext)
                // A missing user sends empty strings for mobile, province, membership status and
                // login type.
                RetrofitClient.getCodeInstance().apiService.insertCode(
                    ApiService.Code(
                        mobile = userInfo?.mobile ?: "",
                        userId = Constant.uid,
                        channel = Constant.channel,
                        subChannel = Constant.sourceChannel,
                        pageName = clazz.simpleName,
                        source = Constant.sourceChannel,
                        eventName = InsertCodeEvent.ADD_WIDGET_SUCCESS,
                        eventChildCode = details,
                        provinceName = userInfo?.province ?: "",
                        trigger = "添加小组件到桌面",
                        prevPage = "WidgetCustomActivity",
                        nextPage = "",
                        subStatus = userInfo?.membershipStatus?.toString() ?: "",
                        isLogin = userInfo?.loginType?.toString() ?: "",
                        ip = "",
                        isp = "",
                        appVersion = AppVersionUtil.getAppVersionName(appContext)
                    )
                )
            } catch (e: Exception) {
                Log.e(TAG, "addWidgetInsertCodeEvent: ${e.message}")
            }
        }
    }
}
