/*
 * Wraps a weather reply: numeric status, message text and WeatherInfo payload.
 */
package com.norrezo.magic.deskComponent.bean

data class WeatherResult(
    val status: Int,
    val msg: String,
    val result: WeatherInfo
)
