package com.norrezo.magic

import android.app.Activity
import android.app.Dialog
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.google.gson.JsonObject
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.api.netListener.FNetwork
import com.norrezo.magic.util.Constant
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * Plays the host's part for the app under Robolectric: starts the back-end stand-in once and
 * points the app's Retrofit clients at it, runs the main looper, and starts the activities the
 * app asks for, as Android would.
 */
object Host {
    private val server: BackendServer by lazy {
        BackendServer.start("stubs/backend/seed.json").also {
            RetrofitClient.getInstance(it.url())
            RetrofitClient.getCodeInstance(it.url())
        }
    }

    /**
     * The stand-in holds no paid member: a test that needs one makes 13800000001 a member by putting
     * a membership into the stand-in's state, as a paid order would, and logs in with the number returned.
     */
    fun member(): String {
        val api = BackendServer::class.java.getDeclaredField("api").apply { isAccessible = true }.get(backend)
        @Suppress("UNCHECKED_CAST")
        val users = api.javaClass.getDeclaredField("users").apply { isAccessible = true }.get(api) as Map<String, JsonObject>
        synchronized(api) {
            users.values.single { it.get("mobile").asString == "13800000001" }.apply {
                addProperty("membershipStatus", 1)
                addProperty("membershipType", 1)
                addProperty("membershipExpiryTime", "2099-12-31 23:59:59")
            }
        }
        return "13800000001"
    }

    val backend: BackendServer
        get() = server.also { freshProcess() }

    private var application: android.app.Application? = null

    /**
     * Robolectric gives each test a new application but keeps the app's singletons, which a new
     * process would not: the session in Constant and FNetwork's hold on the old connectivity service.
     */
    private fun freshProcess() {
        val app = RuntimeEnvironment.getApplication()
        if (app === application) return
        application = app
        Constant.token = ""
        Constant.uid = ""
        Constant.isToastShowing = false
        FNetwork::class.java.getDeclaredField("connectivityManager").apply { isAccessible = true }.set(FNetwork, null)
        (FNetwork::class.java.getDeclaredField("observers").apply { isAccessible = true }.get(FNetwork) as MutableList<*>).clear()
        FNetwork.init(app)
    }

    private val controllers = mutableListOf<ActivityController<out Activity>>()

    /**
     * What a phone has and Robolectric leaves out (and resets before each test): an ANDROID_ID,
     * and Wi-Fi with internet, which the app hears of through its network callbacks.
     */
    fun device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f3c2a9e81d04b67")
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, capabilities) }
    }

    fun <T : Activity> launch(type: Class<T>, intent: android.content.Intent? = null): T {
        backend
        device()
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers += controller
        return controller.get()
    }

    /** Runs the main looper for [ms] of its clock, letting background work (network) land. */
    fun run(ms: Long = 500) {
        var left = ms
        while (left > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
            left -= 50
        }
    }

    /** Runs the looper until [done] holds, for at most [ms]. */
    fun runUntil(ms: Long = 10_000, done: () -> Boolean): Boolean {
        var left = ms
        while (left > 0 && !done()) {
            run(100)
            left -= 100
        }
        return done()
    }

    /** Starts the activity the app asked for last, if any. */
    fun followStarted(): Activity? {
        val intent = shadowOf(RuntimeEnvironment.getApplication())
            .nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return launch(type, intent)
    }

    fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The texts a person sees in [root]: every shown TextView's text, in layout order. */
    fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString().trim()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }
}
