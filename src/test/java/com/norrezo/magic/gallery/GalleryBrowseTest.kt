/*
 * Tests Home's Widgets tab: the tab strip and its scroll-to-section, a tile opening the customise
 * screen with its style list, and the back-end banners routing by jump type. openGallery opens
 * Home, switches to the tab and waits until the catalogue and three banners have loaded. clickText
 * finds a shown TextView by exact text and clicks its nearest clickable ancestor. Timed Host.run
 * calls let scrolls, banner paging and loads settle before each assertion.
 */
package com.norrezo.magic.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.IntentCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.deskComponent.bean.WidgetsBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.deskComponent.view.WidgetsFragment
import com.norrezo.magic.homepage.HomePageActivity
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Home's Widgets tab: the catalogue by tab, and a tile opening the customise screen. */
@RunWith(RobolectricTestRunner::class)
class GalleryBrowseTest {

    @Test
    fun widgetsTabShowsTheStandInTabsAndTappingATabScrollsToItsSection() {
        val root = openGallery()
        val tabs = root.requireViewById<RecyclerView>(R.id.tabRecyclerView)
        // The full tab list, in order.
        assertEquals(listOf("时钟日历", "天气", "趣味", "照片", "纪念日", "倒数日", "电量"), Host.texts(tabs))
        // The failure message lists every text found under the root.
        assertTrue(Host.texts(root).toString(), Host.texts(root).containsAll(listOf("时钟日历", "时钟 2x4", "日历 2x2", "翻页时钟")))

        clickText(tabs, "趣味")
        val list = root.requireViewById<RecyclerView>(R.id.recyclerView)
        // The third tab's section is expected at list position 2.
        val first = { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
        // runUntil gives the scroll up to 5000 ms; its result is ignored, so the following
        // assertEquals reports a miss.
        Host.runUntil(5000) { first() == 2 }
        assertEquals(2, first())
        assertTrue(Host.texts(list).containsAll(listOf("趣味", "木鱼", "抽奖")))
    }

    @Test
    fun aTileOpensTheCustomiseScreenWithItsSizeAndPagesThroughLivePreviews() {
        val root = openGallery()
        clickText(root.requireViewById(R.id.recyclerView), "时钟 2x4")
        // peek leaves the intent queued for followStarted below.
        val started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
        val sent = IntentCompat.getParcelableArrayListExtra(started, "widgetList", WidgetsBean::class.java)!!
        // The tile sends four style codes in this order.
        assertEquals(listOf("004", "009", "003", "016"), sent.map { it.componentStyleCode })

        val screen = Host.followStarted() as WidgetCustomActivity
        Host.run(1000)
        val decor = screen.window.decorView
        assertTrue(Host.texts(decor).toString(), Host.texts(decor).containsAll(listOf("时钟-大号", "保存到我的组件")))
        // The VIP mark is hidden on the first preview and shown on the second.
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.iv_vip).visibility)
        assertEquals(4, screen.requireViewById<RecyclerView>(R.id.rv_custom).adapter!!.itemCount)

        screen.requireViewById<Banner<*, *>>(R.id.banner_widget).setCurrentItem(1, true)
        Host.run(1000)
        assertTrue(Host.texts(decor).toString(), "翻页时钟-大号" in Host.texts(decor))
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.iv_vip).visibility)
    }

    @Test
    fun theBannersComeFromTheBackEndAndEachGoesWhereItsJumpTypeSays() {
        val root = openGallery()
        val banners = root.requireViewById<RecyclerView>(R.id.topRecyclerView)
        // Three banners exist, but only two texts are on screen, so the test scrolls to reach the
        // third.
        assertEquals(3, banners.adapter!!.itemCount)
        assertEquals(listOf("静态壁纸专区", "来电秀专区"), Host.texts(banners))
        banners.scrollToPosition(2)
        Host.run(200)

        clickText(banners, "翻页时钟")
        val app = RuntimeEnvironment.getApplication()
        // The jump starts only after later looper turns, so the test polls for it.
        assertTrue(Host.runUntil { shadowOf(app).peekNextStartedActivity() != null })
        val started = shadowOf(app).nextStartedActivity
        assertEquals(WidgetCustomActivity::class.java.name, started.component!!.className)
        val sent = IntentCompat.getParcelableArrayListExtra(started, "widgetList", WidgetsBean::class.java)!!
        assertEquals(listOf("009"), sent.map { it.componentStyleCode })

        banners.scrollToPosition(0)
        Host.run(200)
        clickText(banners, "静态壁纸专区")
        Host.run(200)
        // This banner switches Home to the static-wallpapers tab instead of starting an activity.
        assertTrue((root.context as HomePageActivity).requireViewById<RadioButton>(R.id.buttonStaticWallpapers).isChecked)
    }
}

/** Home's Widgets tab, once the stand-in's catalogue shows; returns the tab's view. */
internal fun openGallery(): View {
    val home = Host.launch(HomePageActivity::class.java)
    home.requireViewById<View>(R.id.buttonWidgets).performClick()
    // Lets the fragment attach and start loading.
    Host.run(200)
    // single() asserts that exactly one WidgetsFragment is attached.
    val root = home.supportFragmentManager.fragments.filterIsInstance<WidgetsFragment>().single().requireView()
    val banners = root.requireViewById<RecyclerView>(R.id.topRecyclerView)
    // The wait's result is ignored; callers' later assertions report a load that never finished.
    Host.runUntil { "时钟 2x4" in Host.texts(root) && banners.adapter!!.itemCount == 3 }
    // The first load's scroll to the first section may still be pending; a tap before it lands is undone.
    Host.run(1000)
    return root
}

/** Clicks the list row (or its nearest clickable parent) that shows [text]. */
internal fun clickText(root: View, text: String) {
    // Depth-first in child order; returns the first shown TextView whose text equals [text]
    // exactly.
    fun find(v: View): View? {
        if (v is TextView && v.text.toString() == text && v.isShown) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
    // Fails with every text under the root when nothing matches.
    var v: View? = find(root) ?: throw AssertionError("no \"$text\" in ${Host.texts(root)}")
    // Climbs parents to the nearest view with a click listener; if there is none, v ends null and
    // the next line throws.
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
    v!!.performClick()
}
