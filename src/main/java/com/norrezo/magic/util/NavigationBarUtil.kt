package com.norrezo.magic.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowInsets
import android.view.WindowManager

object NavigationBarUtil {

    /**
     * Whether a navigation bar takes screen space: from the window insets when the context is an
     * attached activity, otherwise from the gap between the real and the usable display size.
     */
    @JvmStatic
    fun hasNavigationBar(context: Context): Boolean {
        if (context is Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.window?.decorView?.rootWindowInsets?.let {
                return it.getInsets(WindowInsets.Type.navigationBars()).bottom > 0 ||
                        it.getInsets(WindowInsets.Type.navigationBars()).right > 0
            }
        }
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        val display = windowManager.defaultDisplay
        val real = DisplayMetrics()
        val usable = DisplayMetrics()
        @Suppress("DEPRECATION")
        display.getRealMetrics(real)
        @Suppress("DEPRECATION")
        display.getMetrics(usable)
        return real.heightPixels - usable.heightPixels > 0 || real.widthPixels - usable.widthPixels > 0
    }
}
