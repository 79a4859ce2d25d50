/*
 * Holds four values, with id defaulting to ""; data class equality compares all four.
 */
package com.norrezo.magic.util

data class EventBusCollectNotifyEvent(
    val type:Int,
    val position:Int,
    val collect:Int,
    val id:String?=""
)
