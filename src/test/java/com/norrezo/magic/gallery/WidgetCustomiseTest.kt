package com.norrezo.magic.gallery

import android.app.AlertDialog
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.ClockBigVH
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.CountdownDays01VH
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The settings rows of the customise screen and what they do to the preview and its bean. */
@RunWith(RobolectricTestRunner::class)
class WidgetCustomiseTest {

    @Test
    fun clockRowsSetTimeFormatFontColourBackgroundAndTransparency() {
        val screen = openCustom("时钟 2x4")
        val vh = screen.currentWidgetVH as ClockBigVH
        val bean = vh.widgetCustomBean

        row(screen, R.id.tv_format_24).performClick()
        assertEquals(24, bean.timeFormat)
        assertEquals("HH : mm", vh.binding.tcTime.format24Hour)

        clickItem(row(screen, R.id.rv_font_color), 2, R.id.card_view_color)
        assertEquals(Color.parseColor("#FFF4C8"), bean.fontColor)
        assertEquals(Color.parseColor("#FFF4C8"), vh.binding.tcTime.currentTextColor)

        val transparent = row(screen, R.id.switch_transparent_bg) as Switch
        transparent.performClick()
        assertTrue(bean.isBgTransparent)
        assertEquals(View.GONE, vh.binding.ivBgImg.visibility)

        // a colour (the first after "default" and "album": the reversed list's "#242933") turns transparency off
        clickItem(row(screen, R.id.rv_background), 2, R.id.card_view_color)
        assertEquals(Color.parseColor("#242933"), bean.bgColor)
        assertFalse(bean.isBgTransparent)
        assertFalse(transparent.isChecked)
        assertEquals(View.VISIBLE, vh.binding.ivBgImg.visibility)
    }

    @Test
    fun countdownRowsSetEventNameDateAndRepeatCycle() {
        val screen = openCustom("倒数日1")
        val vh = screen.currentWidgetVH as CountdownDays01VH
        val bean = vh.widgetCustomBean

        (row(screen, R.id.edt_event_name) as EditText).setText("生日")
        assertEquals("生日", bean.copy)
        assertEquals("2/6", Host.texts(row(screen, R.id.tv_text_count)).single())

        clickParentOf(row(screen, R.id.tv_date))
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.tv_confirm).performClick()
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        assertEquals(today, bean.date)
        assertEquals("生日 今天", vh.binding.tvEventName.text.toString())

        row(screen, R.id.cl_cycle_type).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 2, 2)
        assertEquals(2, bean.cycleType)
        assertEquals("每年循环", Host.texts(row(screen, R.id.tv_cycle_type)).single())
        assertEquals("距生日还有", vh.binding.tvEventName.text.toString())
    }
}

/** Opens the gallery and taps the stand-in's tile named [tile], as a person does; returns the customise screen. */
internal fun openCustom(tile: String): WidgetCustomActivity {
    val sections = openGallery().requireViewById<RecyclerView>(R.id.recyclerView)
    // Scrolls through the sections, round again if the catalogue's reload moves the list back, until the tile shows.
    var next = 0
    Host.runUntil {
        if (tile !in Host.texts(sections)) sections.scrollToPosition(next++ % sections.adapter!!.itemCount)
        tile in Host.texts(sections)
    }
    clickText(sections, tile)
    val screen = Host.followStarted() as WidgetCustomActivity
    Host.run(1000)
    return screen
}

/** The view [id] inside the settings list of the customise screen, scrolled into sight. */
internal fun row(screen: WidgetCustomActivity, id: Int): View {
    val rows = screen.requireViewById<RecyclerView>(R.id.rv_custom)
    for (i in 0 until rows.adapter!!.itemCount) {
        rows.findViewById<View>(id)?.takeIf { it.isShown }?.let { return it }
        rows.scrollToPosition(i)
        Host.run(100)
    }
    return rows.findViewById(id) ?: throw AssertionError("no row view ${screen.resources.getResourceEntryName(id)}")
}

/** Clicks view [id] of item [position] in a horizontal picker list. */
internal fun clickItem(list: View, position: Int, id: Int) {
    val rv = list as RecyclerView
    rv.scrollToPosition(position)
    Host.run(100)
    rv.findViewHolderForAdapterPosition(position)!!.itemView.requireViewById<View>(id).performClick()
    Host.run(100)
}

internal fun clickParentOf(view: View) {
    var v: View? = view
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    v!!.performClick()
    Host.run(100)
}
