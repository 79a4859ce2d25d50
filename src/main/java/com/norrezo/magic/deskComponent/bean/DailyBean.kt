package com.norrezo.magic.deskComponent.bean

/**
 * 描写：未来某一天的天气
 */
data class DailyBean(
    val date: String,//日期
    val week: String,//星期
    val sunrise: String,//日出时间 HH:mm
    val sunset: String,//日落时间 HH:mm
    val day: DayWeather,//白天天气
    val night: NightWeather//夜间天气
)
