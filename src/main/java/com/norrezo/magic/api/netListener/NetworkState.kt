package com.norrezo.magic.api.netListener

/**
 * The device's network state as FNetwork last saw it.
 */
data class NetworkState(
    val isConnected: Boolean,
    val isWifi: Boolean = false,
    val isCellular: Boolean = false
)
