package com.norrezo.magic.deskComponent.bean

/**
 * 描写：可选城市
 */
data class CityInfo(
    val city: String,//城市名
    val cityid: Int,//城市id
    val citycode: String//城市代码，天气查询用
)
