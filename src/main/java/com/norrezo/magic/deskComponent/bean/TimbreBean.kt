package com.norrezo.magic.deskComponent.bean

/**
 * 描写：音色
 */
data class TimbreBean(
    val name: String,
    val timbreResInt: Int
)
