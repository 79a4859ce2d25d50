package com.norrezo.magic.wallpaper

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.homepage.HomePageActivity
import com.norrezo.magic.login.VerifyCodeLoginActivity
import com.norrezo.magic.login.bean.UserInfoCache
import com.norrezo.magic.util.Constant
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** What the wallpaper tests do as a person: log in with a code, open the static tab, open a wallpaper. */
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
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3c2a9e81d04b67")
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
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

    fun grid(f: Fragment): RecyclerView = f.requireView().findViewById(R.id.rv_content)!!

    fun titles(f: Fragment): RecyclerView = f.requireView().findViewById(R.id.rv_title)!!

    /** Taps the cover at [position] and follows to the screen the app opened. */
    fun tapCover(list: RecyclerView, position: Int): Activity {
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.img_view)!!.performClick()
        return Host.followStarted()!!
    }

    /** The text of the app's last toast (MyToast shows a custom view). */
    fun lastToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast)?.text?.toString()
}
