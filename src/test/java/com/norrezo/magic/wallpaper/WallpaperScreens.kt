package com.norrezo.magic.wallpaper

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.IntentCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.homepage.HomePageActivity
import com.norrezo.magic.login.VerifyCodeLoginActivity
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.util.Constant
import com.norrezo.magic.wallpaper.bean.WallpaperBean
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** What the wallpaper tests do as a person: log in with a code, open the static or live tab, open a wallpaper. */
object WallpaperScreens {

    /** Logs [mobile] in on the code-login page, with the code the stand-in issued. */
    fun logIn(mobile: String) {
        val login = Host.launch(VerifyCodeLoginActivity::class.java)
        login.findViewById<EditText>(R.id.edt_phone)!!.setText(mobile)
        login.findViewById<View>(R.id.tv_get_verify_code)!!.performClick()
        assertTrue(Host.runUntil { Host.backend.peekCaptcha(mobile, 1) != null })
        login.findViewById<EditText>(R.id.edt_verify_code)!!.setText(Host.backend.peekCaptcha(mobile, 1))
        login.findViewById<View>(R.id.iv_agree)!!.performClick()
        login.findViewById<View>(R.id.tv_verify_code_login)!!.performClick()
        assertTrue(Host.runUntil { UserInfoCache.getCache(RuntimeEnvironment.getApplication())?.mobile == mobile })
    }

    /**
     * Each test gets a fresh app and device, but the app's Constant and Host's device set-up
     * (once per JVM) outlive the first: starts logged out, with an ANDROID_ID and Wi-Fi again.
     */
    fun fresh() {
        Constant.token = ""
        Constant.uid = ""
        Constant.isToastShowing = false
        Host.device()
    }

    /** Home, then the wallpaper tab, until the static list shows; returns that fragment. */
    fun staticTab(): StaticWallpapersFragment {
        val home = Host.launch(HomePageActivity::class.java)
        Host.run(300)
        home.binding.buttonStaticWallpapers.performClick()
        Host.run(300)
        val tab = home.supportFragmentManager.fragments.filterIsInstance<WallpapersFragment>().single()
        val static = tab.childFragmentManager.fragments.filterIsInstance<StaticWallpapersFragment>().single()
        assertTrue(Host.runUntil { (grid(static).adapter?.itemCount ?: 0) > 0 })
        Host.run(300)
        return static
    }

    /**
     * The wallpaper tab's 动态壁纸, with the system's live-wallpaper picker on the phone, until the
     * stand-in's live list (two videos, then four clock faces) shows; returns that fragment.
     */
    fun liveTab(): LiveWallpapersFragment {
        val app = RuntimeEnvironment.getApplication()
        val picker = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.wallpaper.livepicker"; name = "LiveWallpaperChange" }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER), picker)
        val tab = staticTab().parentFragment as WallpapersFragment
        tab.requireView().findViewById<View>(R.id.fl_live_wallpaper)!!.performClick()
        Host.run(300)
        val live = tab.childFragmentManager.fragments.filterIsInstance<LiveWallpapersFragment>().single()
        assertTrue(Host.runUntil { grid(live).adapter?.itemCount == 6 })
        Host.run(300)
        return live
    }

    /** The items the live list shows, as the stand-in sent them. */
    @Suppress("UNCHECKED_CAST")
    fun items(live: LiveWallpapersFragment) = LiveWallpapersFragment::class.java.getDeclaredField("wallpaperList")
        .apply { isAccessible = true }.get(live) as List<WallpaperBean>

    /** The intent the app sent to the live-wallpaper picker. */
    fun pickerIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(Host.runUntil { shadowOf(app).peekNextStartedActivity()?.action == WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER })
        return shadowOf(app).nextStartedActivity
    }

    fun Intent.wallpaperService() =
        IntentCompat.getParcelableExtra(this, WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName::class.java)

    fun grid(f: Fragment): RecyclerView = f.requireView().findViewById(R.id.rv_content)!!

    fun titles(f: Fragment): RecyclerView = f.requireView().findViewById(R.id.rv_title)!!

    /** Taps the cover at [position] and follows to the screen the app opened. */
    fun tapCover(list: RecyclerView, position: Int): Activity {
        cover(list, position).performClick()
        return Host.followStarted()!!
    }

    fun cover(list: RecyclerView, position: Int): View =
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.img_view)!!

    /** The text of the app's last toast (MyToast shows a custom view). */
    fun lastToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast)?.text?.toString()
}
