/*
 * Download callback that ignores completion, for downloads needing no follow-up.
 */
package com.norrezo.magic.wallpaper

internal class EmptyWallpaperDownloadCallback :
    WallpaperDownloadHelper.DownloadCallback {
    override fun onSuccess(filePath: String) {

    }
}
