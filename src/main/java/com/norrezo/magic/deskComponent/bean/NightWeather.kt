package com.norrezo.magic.deskComponent.bean

/**
 * 描写：展示在夜间的天气数据
 */
data class NightWeather(
    val weather:String,
    val templow:String,
    val img:String
)
