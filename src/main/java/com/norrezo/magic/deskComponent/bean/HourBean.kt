package com.norrezo.magic.deskComponent.bean

/**
 * 描写：一天内的天气
 */
data class HourBean(
    var time: String,// 多少小时以后
    val weather: String, //天气
    val temp: String, //温度
    val img: String //图标
)
