/*
 * Suspending request for one page of wallpapers using the activity's id and Constant.uid,
 * returning the server's BaseResult of WallpaperResult.
 */
package com.norrezo.magic.wallpaper

import com.norrezo.magic.api.BaseResult
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.util.Constant
import com.norrezo.magic.wallpaper.bean.WallpaperResult

internal suspend fun WallpaperDetailActivity.fetchWallpaperList(
    page: Int,
): BaseResult<WallpaperResult> {
    val apiService = RetrofitClient.getInstance().apiService
    return apiService.getWallpaperList(this.id, Constant.uid, page)
}
