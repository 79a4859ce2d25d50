/*
 * Wraps one integer, mainTopic, as an immutable data class value.
 */
package com.norrezo.magic.mine.bean

data class H5OpenVipType(
    val mainTopic: Int
)
