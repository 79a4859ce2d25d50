package com.norrezo.magic.deskComponent.bean

/**
 * 描写：展示在白天的天气数据
 */
data class DayWeather(
    val weather: String,
    val temphigh: String,
    val img: String
)
