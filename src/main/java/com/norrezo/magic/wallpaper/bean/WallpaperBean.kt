/*
 * Wallpaper entry made Parcelable by @Parcelize; only constructor properties are written, so the
 * three body properties return to their defaults after unparceling.
 */
package com.norrezo.magic.wallpaper.bean

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class WallpaperBean(
    val id: String, val coverUrl: String?, val videoUrl: String?,
    val name: String, val userRange: Int, val resType: Int,
    var collectStatus: Int, //1已收藏 2未收藏 0:不可收藏   -1:未登陆
    var functionType: Int, //功能0，预览1，设置(壁挂)2，下载(壁纸)3，赠送4，收藏5，应用
    var appStyleCode: String
) : Parcelable {
    // These are not written to the parcel
    @IgnoredOnParcel
    var coverPreviewUrl: String? = null

    @IgnoredOnParcel
    var backgroundUrl: String = ""

    /**
     * Comes back as an empty string, not null, after a parcel round trip.
     */
    @IgnoredOnParcel
    var dialImageUrl: String = ""
}
