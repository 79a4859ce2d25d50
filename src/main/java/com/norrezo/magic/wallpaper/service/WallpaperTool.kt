/*
 * Sets the device wallpaper from app files, either by writing a decoded image through
 * WallpaperManager or by opening a system picker aimed at one of this package's live wallpaper
 * services. Static images go to the home or lock screen right away and report success through an
 * optional callback. Video and clock wallpapers only launch an activity, so the user finishes the
 * change there. Clock styles need two webp files in filesDir, named from a style code, and the
 * style table is exposed so callers can pick the service name. Most failures are caught and
 * reported by log or toast instead of propagating.
 */
package com.norrezo.magic.wallpaper.service

import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import com.norrezo.magic.widget.MyToast
import java.io.File

/**
 * Returns early with a missing-file toast before touching WallpaperManager, so success runs only
 * when setBitmap hands back a nonzero id.
 */
fun Context.setStaticSystemWallpaper (filePath: String, success: (() -> Unit)?) {
    try {
        val file = File(filePath)
        if (!file.exists()) {
            MyToast(this, "文件不存在").show()
            return
        }
        // decodeFile gives null for an image it cannot decode; below, the null crop hint asks for
        // the whole bitmap and true allows backup.
        val wallpaperDrawable: Bitmap? = BitmapFactory.decodeFile(filePath)
        val wallpaperManager = WallpaperManager.getInstance(this)
        // setBitmap returns the new wallpaper ID, or 0 on failure. FLAG_SYSTEM limits the change
        // to the home screen. Any exception ends the call with a failure toast and no callback.
        val res = wallpaperManager.setBitmap(wallpaperDrawable, null, true, WallpaperManager.FLAG_SYSTEM)
        if (res != 0) {
            success?.invoke()
        } else {
            MyToast(this, "设置图片壁纸失败").show()
        }
    } catch (e: Exception) {
        Log.e("TAG", "setStaticSystemWallpaper: ${e.message}")
        MyToast(this, "设置图片壁纸失败").show()
    }
}

/**
 * Works like setStaticSystemWallpaper for the lock screen, with the same file check, decode and
 * callback rule, but its own failure message.
 */
fun Context.setStaticLockWallpaper (filePath: String, success: (() -> Unit)?) {
    try {
        val file = File(filePath)
        if (!file.exists()) {
            MyToast(this, "文件不存在").show()
            return
        }
        val wallpaperDrawable: Bitmap? = BitmapFactory.decodeFile(filePath)
        val wallpaperManager = WallpaperManager.getInstance(this)
        // FLAG_LOCK confines the bitmap to the lock screen, leaving the home wallpaper as it was.
        val res = wallpaperManager.setBitmap(wallpaperDrawable, null, true, WallpaperManager.FLAG_LOCK)
        if (res != 0) {
            success?.invoke()
        } else {
            MyToast(this, "设置锁屏图片失败").show()
        }
    } catch (e: Exception) {
        Log.e("TAG", "setStaticLockWallpaper: ${e.message}")
        MyToast(this, "设置锁屏图片失败").show()
    }
}

/**
 * videoPath is only checked for existence and is never put into the intent; the picker is told
 * only which service to preview.
 */
fun Context.setVideoLiveWallpaper (videoPath: String) {
    try {
        val file = File(videoPath)
        if (!file.exists()) {
            MyToast(this, "文件不存在").show()
            return
        }
        val wallpaperManager = WallpaperManager.getInstance(this)
        // 清除壁纸
        wallpaperManager.clear()
        // The picker opens 500 ms after clear(), on the main looper, whatever thread called this.
        // The posted launch has its own try, since it runs after this call returns.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                try {
                val intent = Intent()
                intent.action = WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER

                // The extra names the live wallpaper the picker previews: VideoWallpaperService
                // within this app's own package.
                intent.putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    ComponentName(packageName, VideoWallpaperService::class.java.canonicalName!!),
                )
                startActivity(intent)
                } catch (e: Exception) {
                    Log.e("TAG", "setVideoLiveWallpaper: ${e.message}")
                    MyToast(this, "设置视频壁纸失败").show()
                }
            },
            500,
        )
    } catch (e: Exception) {
    }
}

/**
 * Performs the same launch as the delayed block in setVideoLiveWallpaper, immediately, with no
 * file check and no clear(). No FLAG_ACTIVITY_NEW_TASK is added, so this needs an Activity
 * context; from other contexts startActivity throws and the catch shows the failure toast.
 */
fun Context.setVideoLiveWallpaperByUrl () {
    try {
        val intent = Intent()
        intent.action = WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER
        intent.putExtra(
            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
            ComponentName(packageName, VideoWallpaperService::class.java.canonicalName!!),
        )
        startActivity(intent)
    } catch (e: Exception) {
        Log.e("TAG", "setVideoLiveWallpaperByUrl: ${e.message}")
        MyToast(this, "设置视频壁纸失败").show()
    }
}

/**
 * Maps a two-digit style code to a clock service class name across 20 entries; there is no "04"
 * key, so "04" or any code outside 01–21 looks up as null.
 */
private val ClockWallpaperServiceMap =
    mapOf(
        "01" to ClockWallpaper01Service::class.java.canonicalName,
        "02" to ClockWallpaper02Service::class.java.canonicalName,
        "03" to ClockWallpaper03Service::class.java.canonicalName,
        "05" to ClockWallpaper05Service::class.java.canonicalName,
        "06" to ClockWallpaper06Service::class.java.canonicalName,
        "07" to ClockWallpaper07Service::class.java.canonicalName,
        "08" to ClockWallpaper08Service::class.java.canonicalName,

        "09" to ClockWallpaper09Service::class.java.canonicalName,
        "10" to ClockWallpaper10Service::class.java.canonicalName,
        "11" to ClockWallpaper11Service::class.java.canonicalName,
        "12" to ClockWallpaper12Service::class.java.canonicalName,
        "13" to ClockWallpaper13Service::class.java.canonicalName,
        "14" to ClockWallpaper14Service::class.java.canonicalName,
        "15" to ClockWallpaper15Service::class.java.canonicalName,
        "16" to ClockWallpaper16Service::class.java.canonicalName,
        "17" to ClockWallpaper17Service::class.java.canonicalName,

        "18" to ClockWallpaper18Service::class.java.canonicalName,
        "19" to ClockWallpaper19Service::class.java.canonicalName,
        "20" to ClockWallpaper20Service::class.java.canonicalName,
        "21" to ClockWallpaper21Service::class.java.canonicalName
    )

/**
 * For styleCode "07" this yields "clock_style_07_bg.webp", which setClockLiveWallpaper looks for
 * directly under filesDir.
 */
fun getClockBgFileName(styleCode: String) = "clock_style_${styleCode}_bg.webp"

/**
 * Dial counterpart, e.g. "07" gives "clock_style_07_dial.webp"; both files must exist before a
 * clock wallpaper launches.
 */
fun getClockDialFileName(styleCode: String) = "clock_style_${styleCode}_dial.webp"

/**
 * Exposes the private table as a read-only Map, so a style code can be resolved to the service
 * name that setClockLiveWallpaper takes.
 */
fun getClockWallpaperServiceMap() = ClockWallpaperServiceMap

/**
 * styleCode only locates the image files; the wallpaper shown is chosen by
 * serviceClassCanonicalName, which ComponentName pairs with this app's packageName. A code and
 * service that don't match still launch if the files exist.
 */
fun Context.setClockLiveWallpaper(styleCode: String, serviceClassCanonicalName: String) {
    try {
        val clockBgFilePath = filesDir.absolutePath + "/" + getClockBgFileName(styleCode)
        val clockDialFilePath = filesDir.absolutePath + "/" + getClockDialFileName(styleCode)
        // If either the background or the dial file is absent, the missing-file toast is shown and
        // no activity starts.
        if (File(clockBgFilePath).exists() && File(clockDialFilePath).exists()) {

            val intent = Intent()
            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            intent.putExtra(
                WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                ComponentName(packageName, serviceClassCanonicalName),
            )
            // NEW_TASK lets the launch work from a non-Activity context such as an application or
            // service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // If no activity resolves, nothing is launched and a failure toast is shown.
            if (intent.resolveActivity(packageManager) != null) {
                Log.e("TAG", "setClockLiveWallpaper: 有可处理此 Intent 的 Activity")
                // Every failure from the launch, down to any Throwable, falls back to
                // useSystemWallpaper so the user still reaches a wallpaper screen.
                try {
                    startActivity(intent)
                } catch (e: SecurityException) {
                    Log.e("TAG", "setClockLiveWallpaper: SecurityException = ${e.message}")
                    useSystemWallpaper()
                } catch (e: ActivityNotFoundException) {
                    Log.e("TAG", "setClockLiveWallpaper: ActivityNotFoundException = ${e.message}")
                    useSystemWallpaper()
                } catch (t: Throwable) {
                    Log.e("TAG", "setClockLiveWallpaper: Throwable = ${t.message}")
                    useSystemWallpaper()
                }
            } else {
                MyToast(this, "设置动态壁纸失败").show()
            }
        } else {
            MyToast(this, "文件缺失").show()
        }
    } catch (e: Exception) {
    }
}

/**
 * Applies the same file check as setClockLiveWallpaper but targets explicit activities in
 * com.android.thememanager, trying three class names in order and stopping at the first that
 * resolves. If none resolves, nothing launches and no toast appears.
 */
fun Context.setClockLiveWallpaperTest(styleCode: String, serviceClassCanonicalName: String) {
    try {
        val clockBgFilePath = filesDir.absolutePath + "/" + getClockBgFileName(styleCode)
        val clockDialFilePath = filesDir.absolutePath + "/" + getClockDialFileName(styleCode)
        if (File(clockBgFilePath).exists() && File(clockDialFilePath).exists()) {
            val intent = Intent()
            intent.setClassName("com.android.thememanager", "com.android.thememanager.activity.WallpaperDetailActivity")
            intent.putExtra("Wallpaper_Type", "live_wallpaper")
            intent.putExtra("serviceName", serviceClassCanonicalName)
            intent.putExtra("packageName", packageName)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
                Log.e("TAG", "setClockLiveWallpaperTest: 方案1")
                return
            }

            // Second candidate: a different activity class in the same package, sent without the
            // Wallpaper_Type extra.
            val intent6 = Intent()
            intent6.setClassName("com.android.thememanager", "com.android.thememanager.detail.WallpaperDetailActivity")
            intent6.putExtra("serviceName", serviceClassCanonicalName)
            intent6.putExtra("packageName", packageName)
            intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intent6.resolveActivity(packageManager) != null) {
                startActivity(intent6)
                Log.e("TAG", "setClockLiveWallpaperTest: 方案2")
                return
            }

            // Last candidate adds apply_live_wallpaper; no return is needed since nothing follows.
            val intent11 = Intent()
            intent11.setClassName("com.android.thememanager", "com.android.thememanager.activity.ThemeDetailActivity")
            intent11.putExtra("apply_live_wallpaper", true)
            intent11.putExtra("serviceName", serviceClassCanonicalName)
            intent11.putExtra("packageName", packageName)
            intent11.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intent11.resolveActivity(packageManager) != null) {
                startActivity(intent11)
                Log.e("TAG", "setClockLiveWallpaperTest: 方案3")
            }

        } else {
            MyToast(this, "文件缺失").show()
        }
    } catch (e: Exception) {
        Log.e("TAG", "setClockLiveWallpaperTest: ${e.message}")
    }
}

/**
 * Opens whatever handles ACTION_SET_WALLPAPER so the user picks a wallpaper themselves, or shows a
 * plain Toast if nothing resolves. startActivity is not wrapped here, so its exceptions go to the
 * caller.
 */
fun Context.useSystemWallpaper() {
    val buildIntent = Intent(Intent.ACTION_SET_WALLPAPER)
    buildIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    if (buildIntent.resolveActivity(packageManager) != null) {
        Log.e("TAG", "setClockLiveWallpaper: 有可处理系统intent的 Activity")
        startActivity(buildIntent)
    } else {
        Toast.makeText(this, "No wallpaper app found", Toast.LENGTH_SHORT).show()
    }
}
