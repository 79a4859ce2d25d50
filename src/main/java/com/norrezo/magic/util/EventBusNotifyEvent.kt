/*
 * Holds one integer result; two events are equal when their results match.
 */
package com.norrezo.magic.util

data class EventBusNotifyEvent(
    val result:Int
)
