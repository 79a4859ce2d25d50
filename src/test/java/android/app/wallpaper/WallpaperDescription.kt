package android.app.wallpaper

import android.util.SparseArray

/**
 * Test runtime only: Robolectric 4.18's ShadowWallpaperManager names this SDK 36 class in its
 * fields and methods, and android-all 15 (sdk 35, the one these tests run on) lacks it, so
 * WallpaperManager could not load at all. The shadow only needs the type to exist on SDK 35.
 */
class WallpaperDescription {
    fun getCropHints(): SparseArray<*>? = null
}
