/*
 * Keeps one app-wide NetworkState current from the system's default-network callbacks and passes
 * changes to FNetworkObserver instances. init must run once, with an Application, before any
 * change is seen; until then networkState reads as connected. Each callback reads a fresh state on
 * the callback's thread, then posts it to the main thread, where it is compared with the stored
 * state and, if different, stored and sent to a copy of the observer list. The observer list is
 * only touched inside main-thread posts, so adding, removing and notifying never overlap, and an
 * add followed by a remove runs in that order.
 */
package com.norrezo.magic.api.netListener

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper

/**
 * Watches the default network through the platform's connectivity callbacks and tells every
 * registered FNetworkObserver, on the main thread, when the state changes.
 */
object FNetwork {

    private val observers = mutableListOf<FNetworkObserver>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var connectivityManager: ConnectivityManager? = null

    @Volatile
    var networkState: NetworkState = NetworkState(isConnected = true)
        private set

    @JvmStatic
    fun init(application: Application) {
        // A second call returns here, so only one callback is ever registered.
        if (connectivityManager != null) return
        val cm = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager = cm
        networkState = readState(cm)
        cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = update()
            override fun onLost(network: Network) = update()
            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) = update()
        })
    }

    private fun update() {
        val cm = connectivityManager ?: return
        val state = readState(cm)
        mainHandler.post {
            // Data-class equality drops repeats: a capabilities callback that yields the same
            // flags notifies no one, while a Wi-Fi to cellular switch notifies even though
            // isConnected stays true.
            if (state != networkState) {
                networkState = state
                observers.toList().forEach { it.onChange(state) }
            }
        }
    }

    private fun readState(cm: ConnectivityManager): NetworkState {
        // With no active network, or no capabilities for it, the state is disconnected with both
        // transport flags false.
        val capabilities = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) }
            ?: return NetworkState(isConnected = false)
        return NetworkState(
            isConnected = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
            isWifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI),
            isCellular = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
        )
    }

    internal fun add(observer: FNetworkObserver) {
        mainHandler.post {
            if (!observers.contains(observer)) {
                observers.add(observer)
                // A screen opened while offline hears about it at once.
                if (!networkState.isConnected) observer.onChange(networkState)
            }
        }
    }

    internal fun remove(observer: FNetworkObserver) {
        mainHandler.post { observers.remove(observer) }
    }
}
