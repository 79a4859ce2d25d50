/*
 * Tests MyWidgetsActivity, the list of saved widgets kept in my_widget_list.json. saved writes
 * beans there through CacheConfig before the page opens, open launches the page and waits until
 * the given number of rows is laid out, and row finds a laid-out row by its widgetNameTv text. The
 * tests cover deleting a row and the rewritten file, a type 019 widget shown as 组件已失效 without an
 * add button, and a userRange 2 widget sending a non-member to H5OpenVIPActivity. A further test
 * opens the list for a 2x2 home-screen widget.
 */
package com.norrezo.magic.shell

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.configure.CacheConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.mine.H5OpenVIPActivity
import com.norrezo.magic.mine.MyWidgetsActivity
import com.norrezo.magic.util.FileCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyWidgetsTest {
    @Before fun fresh() = Shell.fresh()

    /** The widgets the person saved earlier, as the customise screen stores them. */
    private fun saved(vararg widgets: WidgetCustomBean) =
        CacheConfig.cache(RuntimeEnvironment.getApplication(), "my_widget_list.json", widgets.toList())

    /**
     * Waits on childCount, the laid-out rows, so it fits lists short enough to lay out in full; a
     * wrong count makes the assert fail once runUntil gives up.
     */
    private fun open(rows: Int): Pair<MyWidgetsActivity, RecyclerView> {
        val page = Host.launch(MyWidgetsActivity::class.java)
        val list = page.v<RecyclerView>(R.id.recyclerView)
        assertTrue(Host.runUntil { list.childCount == rows })
        return page to list
    }

    /**
     * Compares the name exactly and looks only at laid-out children; first throws
     * NoSuchElementException when no row shows that name.
     */
    private fun RecyclerView.row(name: String) = (0 until childCount).map { getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.widgetNameTv)!!.text == name }

    @Test
    fun theSavedWidgetsAreListedAndDeleteRemovesOne() {
        // Two widgets of types 004 and 010, both userRange 1; deleting the clock must leave only
        // the other, in the view and in the file.
        saved(WidgetCustomBean(userRange = 1, widgetName = "我的时钟", widgetType = "004"),
            WidgetCustomBean(userRange = 1, widgetName = "我的木鱼", widgetType = "010"))
        val (page, list) = open(2)
        list.row("我的时钟").findViewById<View>(R.id.deleteIv)!!.performClick()
        Host.latestDialog()!!.click(R.id.confirmTv)
        assertTrue(Host.runUntil { list.childCount == 1 })
        assertEquals("我的木鱼", list.getChildAt(0).findViewById<TextView>(R.id.widgetNameTv)!!.text.toString())
        // The file is read back to show that the delete was saved and not only removed from the
        // adapter.
        val stored = FileCache.readData(page, "my_widget_list.json")
        assertTrue(stored, stored.contains("我的木鱼") && !stored.contains("我的时钟"))
    }

    @Test
    fun retiredWidgetsAreMarkedAndANonMemberIsSentToPayForAMembersOnlyOne() {
        Shell.login("13800000002")
        saved(WidgetCustomBean(userRange = 1, widgetName = "表盘", widgetType = "019"),
            WidgetCustomBean(userRange = 2, widgetName = "翻页", widgetType = "009"))
        val (page, list) = open(2)
        // The type 019 bean stored as 表盘 is shown under the name 组件已失效, so its row is found by
        // that text.
        val retired = list.row("组件已失效")
        assertFalse(retired.findViewById<View>(R.id.addTv)!!.isShown)
        assertTrue(retired.findViewById<View>(R.id.view_invalid)!!.isShown)
        val overdue = list.row("翻页")
        assertEquals(2, overdue.findViewById<ViewGroup>(R.id.widget_layout_big)!!.childCount)
        // userRange 2 with a logged-in non-member: tapping add opens H5OpenVIPActivity instead of
        // adding the widget.
        overdue.findViewById<View>(R.id.addTv)!!.performClick()
        assertTrue(Host.runUntil { shadowOf(page).peekNextStartedActivity() != null })
        assertEquals(H5OpenVIPActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    /** Opened from a new home-screen widget, the list shows that size only; deleting there keeps the widgets of the other size. */
    @Test
    fun deletingFromTheListOfOneSizeKeepsTheOtherSize() {
        saved(WidgetCustomBean(userRange = 1, widgetName = "我的时钟", widgetType = "004"),
            WidgetCustomBean(userRange = 1, widgetName = "我的木鱼", widgetType = "010"),
            WidgetCustomBean(userRange = 1, widgetName = "我的风扇", widgetType = "008"))
        // The WidgetData singleton's sizeType is set to 2x2 before launch, along with
        // EXTRA_APPWIDGET_ID 7 in the intent below.
        WidgetData.getInstance().sizeType = "2x2"
        val app = RuntimeEnvironment.getApplication()
        val page = Host.launch(MyWidgetsActivity::class.java, Intent(app, MyWidgetsActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7))
        val list = page.v<RecyclerView>(R.id.recyclerView)
        // Two of the three saved widgets show; the third is of the other size and is left out.
        assertTrue(Host.runUntil { list.childCount == 2 })
        list.row("我的木鱼").findViewById<View>(R.id.deleteIv)!!.performClick()
        Host.latestDialog()!!.click(R.id.confirmTv)
        assertTrue(Host.runUntil { list.childCount == 1 })
        val stored = FileCache.readData(page, "my_widget_list.json")
        // Both remaining names are checked, including the one the 2x2 list did not show, so the
        // delete writes back the full stored list minus one widget, not just the listed rows.
        assertTrue(stored, stored.contains("我的时钟") && stored.contains("我的风扇") && !stored.contains("我的木鱼"))
    }
}
