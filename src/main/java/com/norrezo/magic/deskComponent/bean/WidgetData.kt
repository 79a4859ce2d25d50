/*
 * Holds one lazily created WidgetData per process whose mutable fields share widget state: size,
 * custom content, expired id, MediaPlayers, a home-page flag, a main-looper Handler and flip and
 * carousel Runnables.
 */
package com.norrezo.magic.deskComponent.bean

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import java.util.ArrayList

class WidgetData private constructor() {
    companion object {

        /**
         * Volatile so the unlocked first read in getInstance sees another thread's write.
         */
        @Volatile
        private var instance: WidgetData? = null

        fun getInstance(): WidgetData {
            // Locks only while null; the re-check inside stops two racing threads from each
            // creating one.
            return instance ?: synchronized(WidgetData::class) {
                instance ?: WidgetData().also { instance = it }
            }
        }

        const val TYPE_2X2 = "2x2"
        const val TYPE_2X4 = "2x4"

        const val USER_INFO_CHANGE = "com.norrezo.USER_INFO_CHANGE"
        const val WIDGET_CUSTOM_CHANGE = "com.norrezo.WIDGET_CUSTOM_CHANGE"
    }


    // 当前widget的尺寸
    var sizeType: String? = null

    // 当前widget的自定义内容
    var widgetCustomBean: WidgetCustomBean? = null

    // 过期 widget 的 id
    var overDueWidgetId: Int? = null

    // 存储播放器实例
    var mediaPlayerList: ArrayList<MediaPlayer> = ArrayList()

    // 外部判断是否还在homePage
    var isHomePageActivityOpen = false

    // 主线程 Handler
    var mHandler = Handler(Looper.getMainLooper())

    // 一分钟翻转实例，用于删除同类型就清除
    var minFlippingRunnable: Runnable? = null

    // 一小时翻转实例，用于删除同类型就清除
    var hourFlippingRunnable: Runnable? = null

    // 多图轮播实例，用于删除同类型就清除
    var morePhotoCarouselRunnable: Runnable? = null
}
