/*
 * Reads this app's own package info to report its version name and code; each lookup logs and
 * returns its default value if the package is not found.
 */
package com.norrezo.magic.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

object AppVersionUtil {

    fun getAppVersionName(context: Context): String {
        var versionName = ""
        try {
            val packageName = context.packageName
            val mPackageManager = context.applicationContext.packageManager
            val mPackageInfo = mPackageManager.getPackageInfo(
                packageName, 0
            )
            versionName = mPackageInfo.versionName.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            // Logged only when the exception has a message; versionName keeps its initial value.
            e.message?.let { Log.e("AppVersionUtil", it) }
        }
        return versionName
    }

    fun getAppVersionCode(context: Context): Long {
        // Stays 0 when the lookup fails.
        var versionCode: Long = 0
        try {
            val packageName = context.packageName
            val mPackageManager = context.applicationContext.packageManager
            val mPackageInfo = mPackageManager.getPackageInfo(
                packageName, 0
            )
            // longVersionCode exists from API 28 and also carries versionCodeMajor in its high 32
            // bits; older releases expose only the int versionCode, widened here.
            versionCode = if (Build.VERSION.SDK_INT >= 28) {
                mPackageInfo.longVersionCode
            } else {
                mPackageInfo.versionCode.toLong()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.message?.let { Log.e("AppVersionUtil", it) }
        }
        return versionCode
    }

}
