/*
 * Shows a single fixed photo app widget. The image stored under key 21 of the bean's
 * resourceImgPathMap is decoded, passed to createRoundedBitmap at 165dp square, and shown over the
 * background. A full refresh builds one RemoteViews, adds the base class's click and overdue
 * handling, and pushes it with updateAppWidget. The USER_INFO_CHANGE broadcast reapplies only the
 * overdue state through a partial update.
 */
package com.norrezo.magic.deskComponent.component

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.RemoteViews

import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.bgSmallBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.createRoundedBitmap
import com.norrezo.magic.util.dp2px

class SinglePhoto01FixedWidget : BaseAppWidgetProvider() {

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // Only the overdue state is reapplied here, as a partial update so the photo, background
        // and click stay. A missing widget id falls back to 0.
        if (intent.action == "com.norrezo.USER_INFO_CHANGE") {
            val widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val rv = RemoteViews(context.packageName, R.layout.single_photo_01_fixed_widget)
            dealWidgetOverDue(context, widgetId, rv, SinglePhoto01FixedWidget::class.java)
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(widgetId, rv)
        }
    }

    @SuppressLint("MissingPermission")
    override fun updateWidgetByWidgetCustomBean(
        context: Context,
        widgetCustomBean: WidgetCustomBean,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int
    ) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val rv = RemoteViews(context.packageName, R.layout.single_photo_01_fixed_widget)

        loadWidgetByConfig(rv, widgetCustomBean)

        //设置点击事件，打开应用
        clickToWidgetCustomActivity(context, rv, widgetCustomBean, appWidgetId)

        //处理定时逻辑
        dealWidgetOverDue(context, appWidgetId, rv, SinglePhoto01FixedWidget::class.java)

        // A full update replaces whatever the widget showed, so the photo, click and overdue state
        // must all be on this rv before this call.
        appWidgetManager.updateAppWidget(appWidgetId, rv)
    }

    //根据设置的图片和背景更新小组件
    private fun loadWidgetByConfig(rv: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.resourceImgPathMap?.let {

            // Only key 21 is read, and other entries are ignored. If the file is missing or cannot
            // be decoded, return@let leaves only this lambda. The image view then keeps its layout
            // default, and the background is still applied.
            it[21]?.let { path ->
                val bitmap = BitmapFactory.decodeFile(path) ?: return@let
                rv.setImageViewBitmap(
                    R.id.iv_target_img,
                    bitmap.createRoundedBitmap(
                        165f.dp2px().toInt(),
                        165f.dp2px().toInt()
                    )
                )
            }
        }

        bgSmallBitmapOrTransparent(rv, R.id.iv_bg_img, widgetCustomBean)

    }
}
