package com.norrezo.magic.util

import android.content.Context
import java.net.Inet4Address
import java.net.NetworkInterface

object IPUtil {

    /**
     * The device's own IPv4 address on its active interface (Wi-Fi or mobile), or "" when it has
     * none. Only the local interfaces are read; nothing is sent over the network.
     */
    @JvmStatic
    fun getLocalIpAddress(context: Context): String {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return ""
            for (networkInterface in interfaces.toList()) {
                if (!networkInterface.isUp || networkInterface.isLoopback) continue
                for (address in networkInterface.inetAddresses.toList()) {
                    if (address is Inet4Address && !address.isLoopbackAddress) {
                        return address.hostAddress ?: ""
                    }
                }
            }
        } catch (_: Exception) {
        }
        return ""
    }
}
