/*
 * Shows ten image slots in a widget and switches between two animation layouts every 14 seconds. A
 * full update reads a per-widget flag from the carousel_photo_load_state preferences to pick the
 * layout, fills its slots, nests it into the main layout and starts a timer. Each timer tick flips
 * the flag, rebuilds the views from the same bean and schedules the next tick. The runnables live
 * in a process-wide map keyed by widget id, so widgets cycle independently on the shared Handler
 * from WidgetData.
 */
package com.norrezo.magic.deskComponent.component

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.RemoteViews
import com.norrezo.magic.R
import com.norrezo.magic.base.BaseAppWidgetProvider
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.bean.bgBigBitmapOrTransparent
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.util.SharedPreferencesHelper
import com.norrezo.magic.util.dealImageList
import com.norrezo.magic.util.scaleCompress

/**
 * 多图轮播小部件，两组动画布局交替显示
 */
class MorePhoto02CarouselWidget : BaseAppWidgetProvider() {

    companion object {
        /**
         * Static, so all provider instances in the process share it; it holds one runnable per
         * widget id, replaced on each scheduleNextAnim call.
         */
        private val carouselRunnables = HashMap<Int, Runnable>()
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == "com.norrezo.USER_INFO_CHANGE") {
            // Falls back to id 0 when the broadcast carries no widget id; the partial update
            // merges only the overdue changes into the current views.
            val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)
            val remoteViews = RemoteViews(context.packageName, R.layout.more_photo_02_carousel_widget)
            dealWidgetOverDue(context, appWidgetId, remoteViews, MorePhoto02CarouselWidget::class.java)
            AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews)
        }
    }

    override fun updateWidgetByWidgetCustomBean(context: Context, widgetCustomBean: WidgetCustomBean, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        super.updateWidgetByWidgetCustomBean(context, widgetCustomBean, appWidgetManager, appWidgetId)
        val remoteViews = RemoteViews(context.packageName, R.layout.more_photo_02_carousel_widget)
        // Ticks flip this flag after showing a layout, so a full update keeps showing the layout
        // the last tick chose. For example, a tick that read true shows the second layout and
        // stores false, and a full update that reads false also shows the second layout.
        val isFirstAnim = SharedPreferencesHelper(context,"carousel_photo_load_state").getBoolean(appWidgetId.toString(), true)//默认第一次是在第一个动画启动，所以这里为true
        if (isFirstAnim){//第一个动画
            loadWidgetByConfig(remoteViews,RemoteViews(context.packageName,R.layout.more_photo_02_carousel_widget_anim_first),widgetCustomBean)
        }else{
            loadWidgetByConfig(remoteViews,RemoteViews(context.packageName,R.layout.more_photo_02_carousel_widget_anim_second),widgetCustomBean)
        }
        //点击Item到自定义Activity页面
        clickToWidgetCustomActivity(context,remoteViews,widgetCustomBean,appWidgetId)
        //过期项目处理
        dealWidgetOverDue(context, appWidgetId, remoteViews, MorePhoto02CarouselWidget::class.java)
        //更新小部件
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
        //动画
        scheduleNextAnim(context, widgetCustomBean, appWidgetManager, appWidgetId)
    }

    /**
     * Cancels any pending tick for this widget, builds a new one and posts it 14000 ms later. Each
     * tick calls back into this method, so neither repeated full updates nor the loop leave two
     * timers pending for one widget id.
     */
    private fun scheduleNextAnim(context: Context, widgetCustomBean: WidgetCustomBean, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
        // Each widget id keeps its own runnable, rebuilt on every call so it uses the latest
        // context, bean and widget id.
        carouselRunnables.remove(appWidgetId)?.let { WidgetData.getInstance().mHandler.removeCallbacks(it) }
        run {
            carouselRunnables[appWidgetId] = Runnable {
                val helper = SharedPreferencesHelper(context,"carousel_photo_load_state")
                val isFirstAnim = helper.getBoolean(appWidgetId.toString(), true)
                val isFirstAnimUpdate = !isFirstAnim//取反
                val remoteViews = RemoteViews(context.packageName, R.layout.more_photo_02_carousel_widget)
                // This is the opposite of the full update's choice. With the flag true, the tick
                // shows the second layout and stores false; the next tick reads false, shows the
                // first layout and stores true.
                if (!isFirstAnim){//切回第一个动画
                    loadWidgetByConfig(remoteViews,RemoteViews(context.packageName,R.layout.more_photo_02_carousel_widget_anim_first),widgetCustomBean)
                }else{
                    loadWidgetByConfig(remoteViews,RemoteViews(context.packageName,R.layout.more_photo_02_carousel_widget_anim_second),widgetCustomBean)
                }
                //保持状态
                helper.putBoolean(appWidgetId.toString(), isFirstAnimUpdate)
                //更新小部件
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
                //循环调用
                WidgetData.getInstance().mHandler.postDelayed(carouselRunnables[appWidgetId]!!, 14000)//14秒
                // This call replaces this runnable in the map with a fresh one built from the same
                // captured context, bean and manager.
                scheduleNextAnim(context, widgetCustomBean, appWidgetManager, appWidgetId)
            }
        }
        // WidgetData keeps a single runnable, so with several widgets it refers to whichever was
        // scheduled last.
        WidgetData.getInstance().morePhotoCarouselRunnable = carouselRunnables[appWidgetId]
        WidgetData.getInstance().mHandler.removeCallbacks(carouselRunnables[appWidgetId]!!)
        // The first tick fires 14000 ms after this call. Configuration changes reach the carousel
        // only when a full update rebuilds the runnable with the new bean.
        WidgetData.getInstance().mHandler.postDelayed(carouselRunnables[appWidgetId]!!, 14000)//14秒
    }

    /**
     * 保存的配置信息显示在界面上
     * @param remoteViews RemoteViews
     * @param widgetCustomBean WidgetCustomBean
     */
    private fun loadWidgetByConfig(remoteViews: RemoteViews,imageListViews: RemoteViews, widgetCustomBean: WidgetCustomBean) {
        // Paths are taken in the map's iteration order; a null map gives an empty list.
        val imageList = ArrayList<String>()//添加图片
        widgetCustomBean.resourceImgPathMap?.values?.forEach {
            imageList.add(it)
        }
        // Indexes 0 to 9 are read below, so the returned list must hold at least ten entries or
        // the lookup throws.
        val imageListDeal=dealImageList(imageList,10)
        // decodeFile returns null for a path it cannot decode, and that slot keeps its layout
        // image. Each image is scaled by 0.2 before it goes into the RemoteViews.
        val imageFile01=BitmapFactory.decodeFile(imageListDeal[0])
        imageFile01?.let { imageListViews.setImageViewBitmap(R.id.iv_target_img_01, it.scaleCompress(0.2.toFloat())) }
        val imageFile02=BitmapFactory.decodeFile(imageListDeal[1])
        imageFile02?.let { imageListViews.setImageViewBitmap(R.id.iv_target_img_02, it.scaleCompress(0.2.toFloat())) }
        val imageFile03=BitmapFactory.decodeFile(imageListDeal[2])
        imageFile03?.let { imageListViews.setImageViewBitmap(R.id.iv_target_img_03, it.scaleCompress(0.2.toFloat())) }
        val imageFile04=BitmapFactory.decodeFile(imageListDeal[3])
        imageFile04?.let { imageListViews.setImageViewBitmap(R.id.iv_target_img_04, it.scaleCompress(0.2.toFloat())) }
        val imageFile05=BitmapFactory.decodeFile(imageListDeal[4])
        imageFile05?.let { imageListViews.setImageViewBitmap(R.id.iv_target_img_05, it.scaleCompress(0.2.toFloat())) }

        val imageFile06=BitmapFactory.decodeFile(imageListDeal[5])
        imageFile06?.let { imageListViews.setImageViewBitmap(R.id.iv_target_img_06, it.scaleCompress(0.2.toFloat())) }
        val imageFile07=BitmapFactory.decodeFile(imageListDeal[6])
        imageFile07?.let { imageListViews.setImageViewBitmap(R.id.iv_target_img_07, it.scaleCompress(0.2.toFloat())) }
        val imageFile08=BitmapFactory.decodeFile(imageListDeal[7])
        imageFile08?.let { imageListViews.setImageViewBitmap(R.id.iv_target_img_08, it.scaleCompress(0.2.toFloat())) }
        val imageFile09=BitmapFactory.decodeFile(imageListDeal[8])
        imageFile09?.let { imageListViews.setImageViewBitmap(R.id.iv_target_img_09, it.scaleCompress(0.2.toFloat())) }
        val imageFile10=BitmapFactory.decodeFile(imageListDeal[9])
        imageFile10?.let { imageListViews.setImageViewBitmap(R.id.iv_target_img_10, it.scaleCompress(0.2.toFloat())) }
        //移除所有View
        remoteViews.removeAllViews(R.id.fl_image_layout)
        // The nested layout carrying the ten slots replaces whatever fl_image_layout held; the
        // background is then set on the outer views.
        remoteViews.addView(R.id.fl_image_layout,imageListViews)
        //背景图片
        remoteViews.bgBigBitmapOrTransparent(R.id.iv_bg_img, widgetCustomBean)
    }


}
