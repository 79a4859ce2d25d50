/*
 * Entry under a title with optional URLs and a replaceable widget list.
 */
package com.norrezo.magic.wallpaper.bean

import com.norrezo.magic.deskComponent.bean.WidgetsBean

data class TitleItem(
    val id: String,
    val name: String,
    val coverUrl: String?,
    val jumpUrl: String?,
    var dataList: List<WidgetsBean>?
)
