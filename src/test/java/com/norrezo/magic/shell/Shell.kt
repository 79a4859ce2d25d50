package com.norrezo.magic.shell

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.api.netListener.FNetwork
import com.norrezo.magic.login.VerifyCodeLoginActivity
import com.norrezo.magic.util.Constant
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** What the shell tests share: a person logging in by code, the last toast, a look at the stand-in. */
object Shell {
    /**
     * Robolectric gives each test a fresh app and device, but the app's statics outlive them: the
     * session, the plan the splash copies from the config, and FNetwork, bound to the first test's
     * connectivity service and still telling earlier tests' screens. Host sets the device up once
     * per JVM only, so it is set here again: an ANDROID_ID and Wi-Fi with internet.
     */
    fun fresh() {
        Constant.token = ""
        Constant.uid = ""
        Constant.isToastShowing = false
        Constant.membershipProductId = ""
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3c2a9e81d04b67")
        FNetwork::class.java.getDeclaredField("connectivityManager").apply { isAccessible = true }.set(FNetwork, null)
        (FNetwork::class.java.getDeclaredField("observers").apply { isAccessible = true }.get(FNetwork) as MutableList<*>).clear()
        FNetwork.init(app)
        network(true)
    }

    /** The device gains or loses its Wi-Fi; the app hears of it through its network callbacks. */
    fun network(up: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        if (up) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
            shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, capabilities) }
        } else {
            val lost = cm.activeNetwork!!
            shadowOf(cm).setActiveNetworkInfo(null)
            shadowOf(cm).networkCallbacks.forEach { it.onLost(lost) }
        }
    }

    /** Logs in on the verify-code page with the code the stand-in issued; returns the page. */
    fun login(mobile: String): VerifyCodeLoginActivity {
        val page = Host.launch(VerifyCodeLoginActivity::class.java)
        page.type(R.id.edt_phone, mobile)
        page.click(R.id.tv_get_verify_code)
        check(Host.runUntil { page.v<TextView>(R.id.tv_get_verify_code).text.contains("秒") })
        page.type(R.id.edt_verify_code, Host.backend.peekCaptcha(mobile, 1))
        page.click(R.id.iv_agree)
        page.click(R.id.tv_verify_code_login)
        check(Host.runUntil { page.isFinishing }) { "login of $mobile failed: ${toast()}" }
        return page
    }

    /** The text of the last toast, plain or the app's MyToast view. */
    fun toast(): String? {
        val t = ShadowToast.getLatestToast() ?: return null
        return t.view?.findViewById<TextView>(R.id.tv_toast)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    /** GET on the stand-in with the app's current token, as the back end answers it. */
    fun get(path: String): JsonObject {
        val c = URL(Host.backend.url() + path).openConnection() as HttpURLConnection
        c.setRequestProperty("token", Constant.token)
        return c.inputStream.use { JsonParser.parseString(it.readBytes().toString(Charsets.UTF_8)).asJsonObject }
    }
}

/** The view a person sees under [id]; clicks and typing as a person would. */
fun <T : View> android.app.Activity.v(id: Int): T = findViewById<T>(id)!!
fun android.app.Activity.click(id: Int) = v<View>(id).performClick()
fun android.app.Activity.type(id: Int, text: String?) = v<EditText>(id).setText(text)
fun android.app.Dialog.click(id: Int) = findViewById<View>(id)!!.performClick()
