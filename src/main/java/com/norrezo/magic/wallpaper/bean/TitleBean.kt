/*
 * Titled group with an id, a name and an optional sub-item list.
 */
package com.norrezo.magic.wallpaper.bean

data class TitleBean(
    val id: String,
    val name: String,
    val subList: List<TitleItem>?
)
