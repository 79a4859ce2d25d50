package com.norrezo.magic.deskComponent.bean

/**
 * 描写：返回参数
 */
data class WeatherInfo(
    val city:String,//当前所在城市
    val cityid:Int,//城市id
    val citycode:String,//城市代码
    val date:String,//当前天气所属日期
    val week:String,//星期
    val temp:String,//当前温度
    val temphigh:String,//最高温度
    val templow:String,//最低温度
    val aqi:Aqi,//空气质量
    val daily:ArrayList<DailyBean>,//未来七天
    val weather: String, //天气数据
    val img: String,//天气图标
    val hourly:ArrayList<HourBean>//小时天气预报
)
