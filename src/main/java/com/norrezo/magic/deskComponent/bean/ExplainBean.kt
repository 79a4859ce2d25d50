package com.norrezo.magic.deskComponent.bean

/**
 * 描写：功能说明
 */
data class ExplainBean(
    val videoUrl: String,
    val phoneType: String,
    val title: String,
)
