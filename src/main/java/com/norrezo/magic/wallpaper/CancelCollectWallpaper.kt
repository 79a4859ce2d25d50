/*
 * Suspending helper that asks the server to remove a wallpaper from the current user's collection,
 * identified by Constant.uid plus the wallpaper's id and resType, and returns the server's
 * BaseResult.
 */
package com.norrezo.magic.wallpaper

import com.norrezo.magic.api.ApiService
import com.norrezo.magic.api.BaseResult
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.util.Constant
import com.norrezo.magic.wallpaper.bean.WallpaperBean

internal suspend fun WallpaperDetailActivity.cancelCollectWallpaper(wallpaperBean: WallpaperBean): BaseResult<String> {
    val apiService = RetrofitClient.getInstance().apiService
    val cancelCollectBody = ApiService.CancelCollectBody(Constant.uid, wallpaperBean.id, wallpaperBean.resType)
    return apiService.cancelCollect(cancelCollectBody)
}
