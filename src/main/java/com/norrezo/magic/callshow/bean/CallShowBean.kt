package com.norrezo.magic.callshow.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 来电秀
 */
@Parcelize
data class CallShowBean(
    val componentStyleCode: String?,
    val coverUrl: String?,
    val jumpUrl: String?,
    val cornerUrl: String?,
    val appStyleCode: String?,
    val id: String,
    val name: String,
    val userRange: Int,
    val picUrl: String?,
    val resType: Int,
    val createTime: String?,
    val updateTime: String?,
    val videoUrl: String,
    var collectStatus: Int //1已收藏 2未收藏 0:不可收藏   -1:未登陆
) : Parcelable
