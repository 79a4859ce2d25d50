/*
 * Reads hardware and build properties from Build and Settings, logs each one under the
 * "DeviceInfo" tag, and returns only a short brand-model label. A second method returns the secure
 * Android ID. Both methods need a Context for its content resolver. Neither keeps any state, so
 * each call reads the values fresh.
 */
package com.norrezo.magic.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.Log

object DeviceInfoUtils {

    /**
     * 获取设备信息
     * @return Brand-Model
     */
    fun getDeviceInfo(context: Context): String {
        // Of the values gathered here, only brand and model reach the result. All the others are
        // only logged.
        val model = Build.MODEL // 获取设备型号
        Log.d("DeviceInfo", "Device Model: $model")

        // This setting may be null on some devices. That is harmless here because the value is
        // only interpolated into a log line.
        val deviceName = Settings.Global.getString(context.contentResolver, "device_name") // 获取设备名称
        Log.d("DeviceInfo", "Device Name: $deviceName")

        val systemVersion = Build.VERSION.RELEASE // 获取系统版本
        Log.d("DeviceInfo", "System Version: $systemVersion")

        val sdkVersion = Build.VERSION.SDK_INT // 获取SDK版本
        Log.d("DeviceInfo", "SDK Version: $sdkVersion")

        val manufacturer = Build.MANUFACTURER // 获取设备制造商
        Log.d("DeviceInfo", "Manufacturer: $manufacturer")

        val brand = Build.BRAND // 获取设备品牌
        Log.d("DeviceInfo", "Brand: $brand")


        val serialNumber = Build.SERIAL // 获取设备序列号
        Log.d("DeviceInfo", "Serial Number: $serialNumber")

        val hardware = Build.HARDWARE // 获取硬件名称
        Log.d("DeviceInfo", "Hardware: $hardware")

        val host = Build.HOST // 获取主机名称
        Log.d("DeviceInfo", "Host: $host")

        val user = Build.USER // 获取用户名称
        Log.d("DeviceInfo", "User: $user")

        val buildTime = Build.TIME // 获取构建时间
        Log.d("DeviceInfo", "Build Time: $buildTime")

        val display = Build.DISPLAY // 获取版本标识
        Log.d("DeviceInfo", "Build Display: $display")
        
        val buildId = Build.ID // 获取构建ID
        Log.d("DeviceInfo", "Build ID: $buildId")

        val fingerprint = Build.FINGERPRINT // 获取构建指纹
        Log.d("DeviceInfo", "Build Fingerprint: $fingerprint")

        val cpuAbi = Build.CPU_ABI // 获取CPU架构
        Log.d("DeviceInfo", "CPU ABI: $cpuAbi")

        val cpuAbi2 = Build.CPU_ABI2 // 获取备用CPU架构
        Log.d("DeviceInfo", "CPU ABI2: $cpuAbi2")
        // The result is built as brand, then "-", then model. For example, brand "B" and model "M"
        // give "B-M". A null value would appear as the text "null".
        var str=""
        str+=brand
        str+="-"
        str+=model
        return str
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(context:Context): String {
        // The !! operator throws NullPointerException if the resolver returns null, so callers get
        // either a non-null string or an exception.
        return Settings.Secure.getString(context.contentResolver,Settings.Secure.ANDROID_ID)!!
    }
}
