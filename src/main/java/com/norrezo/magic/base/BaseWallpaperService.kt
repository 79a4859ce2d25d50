/*
 * Live wallpaper service whose single engine draws nothing and passes visibility changes straight
 * to the base class.
 */
package com.norrezo.magic.base

import android.service.wallpaper.WallpaperService

class BaseWallpaperService : WallpaperService() {


    override fun onCreateEngine(): Engine {
        return BaseEngine()
    }


    inner class BaseEngine : Engine() {
        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
        }

    }
}
