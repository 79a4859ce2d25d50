/*
 * Holds the type-code lists. widgetStyleMap spans "001" to "048": 16 becomes "016", which maps to
 * "2x4", and 17 becomes "017", which maps to "2x2"; other codes get null.
 */
package com.norrezo.magic.deskComponent.configure

/**
 * 小组件类型（componentStyleCode）的配置
 */
object WidgetConfig {

    // 电量组件的类型
    val battery_Array = arrayOf("043", "044", "045", "046", "047", "048")

    // 大尺寸（2x4）组件的类型，其余均为 2x2
    private val bigWidgetTypes = arrayOf(
        "001", "003", "004", "006", "009", "014", "016", "022", "024", "032", "033", "035"
    )

    // 组件类型 -> 尺寸 "2x2" / "2x4"
    val widgetStyleMap: Map<String, String> = (1..48).associate { index ->
        val type = index.toString().padStart(3, '0')
        type to if (type in bigWidgetTypes) "2x4" else "2x2"
    }
}
