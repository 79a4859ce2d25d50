package com.norrezo.magic.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.component.AppWidget2x2
import com.norrezo.magic.deskComponent.configure.CacheConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** Plays the launcher: places saved widgets on the home screen and reads what they show. */
internal object Desk {
    val app get() = RuntimeEnvironment.getApplication()
    val manager: AppWidgetManager get() = AppWidgetManager.getInstance(app)
    private var nextId = 100

    /** Saves [beans] as the customise screen does, then pins the first one through [provider]. */
    fun pin(provider: Class<out AppWidgetProvider>, vararg beans: WidgetCustomBean): Int {
        CacheConfig.cache(app, CacheConfig.MY_WIDGET_LIST, beans.toList())
        WidgetData.getInstance().widgetCustomBean = beans.first()
        val id = nextId++
        shadowOf(manager).bindAppWidgetId(id, ComponentName(app, provider))
        // The system hands the launcher's update to this provider alone, in a fresh instance.
        provider.getDeclaredConstructor().newInstance().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .setComponent(ComponentName(app, provider)).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        idle()
        return id
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun view(id: Int): View = shadowOf(manager).getViewFor(id)

    fun text(id: Int, viewId: Int): String = view(id).findViewById<TextView>(viewId)!!.text.toString()

    /** A person taps [viewId] on the placed widget. */
    fun tap(id: Int, viewId: Int) {
        view(id).findViewById<View>(viewId)!!.performClick()
        idle()
    }
}

@RunWith(RobolectricTestRunner::class)
class WidgetPinTest {
    @Test
    fun anniversaryPinnedShowsDaysSinceItsDate() {
        val date = LocalDate.now().minusDays(30).toString()
        val id = Desk.pin(AppWidget2x2::class.java,
            WidgetCustomBean(widgetType = "026", widgetName = "纪念日01-小号#1", copy = "相恋", date = date, fontColor = -1, bgColor = -1))
        assertEquals("相恋已经", Desk.text(id, R.id.tv_event_name))
        assertEquals("30", Desk.text(id, R.id.tv_day_count))
        assertEquals(date, Desk.text(id, R.id.tv_event_date))
        assertEquals(id, CacheConfig.read<WidgetCustomBean>(Desk.app, CacheConfig.MY_WIDGET_LIST)!!.single().widgetId)
    }
}
