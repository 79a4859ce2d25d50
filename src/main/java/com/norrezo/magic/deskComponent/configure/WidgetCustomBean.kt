/*
 * Carries one desk widget's user settings, such as colours, background, time format, custom image
 * paths and countdown date, and lets Android pass them between components as a Parcelable.
 * writeToParcel writes every field in a fixed order, and CREATOR reads the same order back into
 * the primary constructor's positional arguments. Because of this, any field that is added,
 * removed or moved must change both sides in step. Booleans travel as 0/1 ints, and the nullable
 * map travels as a presence flag followed by its entries.
 */
package com.norrezo.magic.deskComponent.configure

import android.os.Parcel
import android.os.Parcelable

import java.util.HashMap

/**
 * widgetType has no default, so every caller must supply it. The order of the parameters matters
 * because createFromParcel passes its arguments by position.
 */
data class WidgetCustomBean(
    var userRange: Int = -1,//使用范围  0 全局  1 局部
    var widgetName: String = "",       //用户自定义名称
    var widgetType: String,//控件类型
    var widgetColumnName: String? = null,//控件类型 小组件列表中的 类型
    var widgetId: Int = -1,//控件id
    var copy: String? = null,// 自定义文本内容
    var fontColor: Int = -1,//控件颜色   #FFFFFF
    var bgColor: Int = -1,//背景颜色   #FFFFFF
    var bgImagePath: String? = null,//背景图片路径
    var audioResInt: Int = -1,//音乐资源id
    var isBgTransparent: Boolean = false,//背景是否透明
    var timeFormat: Int = 12,//时间格式
    var resourceImgPathMap: HashMap<Int, String>? = null, //自定义类型 存储的是以顺序和 自定义后的图片文件路径
    var carouseTime: Int = 60 * 1000,//轮播时间
    var isInvalid: Boolean = false,//是否失效
    var isOverDue: Boolean = false,//是否过期
    var temperature: String? = "23",//天气温度
    var airConditionStyleRes: Int = -1,//空气质量样式
    var isHaveCustom: Boolean = false,//是否有自定义 ，发送自定义属性gc
    var date: String? = null,//倒数日日期 除了代表日期 ，还控制进度条显示
    var isLunarDate: Boolean = false,
    var isContentSelectDay: Boolean = false,
    var cycleType: Int = 0, //一次 0 每天 1 每年 2 每月 3
    var citycode: String? = null //天气 地址代码
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(userRange)
        writeString(widgetName)
        writeString(widgetType)
        writeString(widgetColumnName)
        writeInt(widgetId)
        writeString(copy)
        writeInt(fontColor)
        writeInt(bgColor)
        writeString(bgImagePath)
        writeInt(audioResInt)
        // A boolean is written as 1 or 0, and the reader turns it back with != 0.
        writeInt(if (isBgTransparent) 1 else 0)
        writeInt(timeFormat)
        // A null map writes only a 0. Otherwise the output is 1, then the size, then key/value
        // pairs; for example, {0:"a", 1:"b"} writes 1, 2, 0, "a", 1, "b".
        if (resourceImgPathMap == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(resourceImgPathMap!!.size)
            resourceImgPathMap!!.entries.forEach {
                writeInt(it.key)
                writeString(it.value)
            }
        }
        writeInt(carouseTime)
        writeInt(if (isInvalid) 1 else 0)
        writeInt(if (isOverDue) 1 else 0)
        writeString(temperature)
        writeInt(airConditionStyleRes)
        writeInt(if (isHaveCustom) 1 else 0)
        writeString(date)
        writeInt(if (isLunarDate) 1 else 0)
        writeInt(if (isContentSelectDay) 1 else 0)
        writeInt(cycleType)
        writeString(citycode)
        // Makes the with block evaluate to Unit, which matches writeToParcel's return type.
        Unit
    }

    override fun describeContents() = 0

    companion object {
        /**
         * Exposes CREATOR as a static Java field, which is where Android's Parcelable lookup
         * expects to find it.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<WidgetCustomBean> {
            // Each read must match the type and position of its write in writeToParcel. widgetName
            // and widgetType are asserted non-null.
            override fun createFromParcel(source: Parcel) = source.run {
                WidgetCustomBean(
                    readInt(),
                    readString()!!,
                    readString()!!,
                    readString(),
                    readInt(),
                    readString(),
                    readInt(),
                    readInt(),
                    readString(),
                    readInt(),
                    readInt() != 0,
                    readInt(),
                    if (readInt() == 0) null else {
                        val size = readInt()
                        // The size read just before is used to presize the map, and then exactly
                        // that many pairs are read.
                        val map = HashMap<Int, String>(size)
                        repeat(size) {
                            map[readInt()] = readString()!!
                        }
                        map
                    },
                    readInt(),
                    readInt() != 0,
                    readInt() != 0,
                    readString(),
                    readInt(),
                    readInt() != 0,
                    readString(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt(),
                    readString()
                )
            }

            // Returns an array of the requested length with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<WidgetCustomBean>(size)
        }
    }
}
