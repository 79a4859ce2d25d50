/*
 * Suspending helper that adds a wallpaper to the current user's collection, sending Constant.uid
 * with the wallpaper's id, resType and name, and returns the server's BaseResult.
 */
package com.norrezo.magic.wallpaper

import com.norrezo.magic.api.ApiService
import com.norrezo.magic.api.BaseResult
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.util.Constant
import com.norrezo.magic.wallpaper.bean.WallpaperBean

internal suspend fun WallpaperDetailActivity.collectWallpaper(wallpaperBean: WallpaperBean): BaseResult<String> {
    val apiService = RetrofitClient.getInstance().apiService
    val addCollectBody = ApiService.AddCollectBody(Constant.uid, wallpaperBean.id, wallpaperBean.resType, wallpaperBean.name)
    return apiService.addCollect(addCollectBody)
}
