package com.norrezo.magic.deskComponent.bean

/**
 * 描写：空气质量
 */
data class Aqi(
    val quality: String//空气质量等级，如 良
)
