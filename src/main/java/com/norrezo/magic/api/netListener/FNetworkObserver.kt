package com.norrezo.magic.api.netListener

/**
 * Receives network state changes from FNetwork between register() and unregister().
 */
abstract class FNetworkObserver {

    abstract fun onChange(networkState: NetworkState)

    fun register() = FNetwork.add(this)

    fun unregister() = FNetwork.remove(this)
}
