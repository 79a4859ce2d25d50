package com.norrezo.magic.wallpaper.bean

/**
 *   description：资源解析bean
 */
data class ResDetailsBean(
    val id: String = "",
    val name: String = "",
    val componentStyleCode: String,
    val coverUrl: String = "",
    val userRange: Int = -1,
    val jumpUrl: String? = "",
    val cornerUrl: String? = "",
    val videoUrl: String?,
    val resType: Int,
    /**
     * 收藏状态   1已收藏 2未收藏 0:不可收藏   -1未登录
     */
    var collectStatus: Int,
    //功能0，预览1，设置(壁纸)2，下载(壁纸)3，赠送4，收藏5，应用
    var functionType: Int,
    var appStyleCode: String
)
