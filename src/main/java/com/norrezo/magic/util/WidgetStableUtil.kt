/*
 * Opens system screens that let the user exempt the app from battery optimisation or allow it to
 * auto-start. Every launch goes through start(), which reports failure instead of throwing. That
 * lets each public method try one intent after another and fall back to a more general settings
 * page.
 */
package com.norrezo.magic.util

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings

/**
 * Settings that keep home-screen widgets updating: battery-optimisation exemption and the
 * makers' auto-start screens.
 */
object WidgetStableUtil {

    @JvmStatic
    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Returns true once the user has exempted this package from battery optimisation.
        return powerManager.isIgnoringBatteryOptimizations(context.packageName)
    }

    /**
     * Asks the system to exempt the app from battery optimisation; falls back to the list of
     * optimisation settings when the direct request is not available.
     */
    @SuppressLint("BatteryLife")
    @JvmStatic
    fun requestIgnoreBatteryOptimizations(context: Context) {
        val request = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            .setData(Uri.parse("package:" + context.packageName))
        // start returns false when the direct request cannot be launched, and the general
        // optimisation settings list opens instead.
        if (!start(context, request)) {
            start(context, Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
        }
    }

    /**
     * Opens the maker's auto-start (self-start) management screen; when none is found, the app's
     * own details page in system settings.
     */
    @JvmStatic
    fun openAutoStartSettings(context: Context) {
        // The maker string is lowercased, so matching with contains ignores its case.
        val manufacturer = Build.MANUFACTURER.lowercase()
        // Each branch lists the known screens for that maker, in the order they are tried. An
        // unknown maker gets an empty list and goes straight to the app details page.
        val candidates = when {
            manufacturer.contains("xiaomi") || manufacturer.contains("redmi") -> listOf(
                ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"))
            manufacturer.contains("huawei") || manufacturer.contains("honor") -> listOf(
                ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
                ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"))
            manufacturer.contains("oppo") || manufacturer.contains("realme") || manufacturer.contains("oneplus") -> listOf(
                ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"),
                ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity"),
                ComponentName("com.oppo.safe", "com.oppo.safe.permission.startup.StartupAppListActivity"))
            manufacturer.contains("vivo") || manufacturer.contains("iqoo") -> listOf(
                ComponentName("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
                ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"))
            manufacturer.contains("meizu") -> listOf(
                ComponentName("com.meizu.safe", "com.meizu.safe.security.SHOW_APPSEC"))
            manufacturer.contains("samsung") -> listOf(
                ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"))
            else -> emptyList()
        }
        for (component in candidates) {
            // The first component that launches ends the search. If a component is missing on this
            // device, start returns false and the next one is tried.
            if (start(context, Intent().setComponent(component))) return
        }
        start(context, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null)))
    }

    private fun start(context: Context, intent: Intent): Boolean {
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK. The flag is added to the caller's own intent object.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (_: Exception) {
            false
        }
    }
}
