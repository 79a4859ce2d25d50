/*
 * Holds an identified, named group with its optional list of widget entries.
 */
package com.norrezo.magic.deskComponent.bean

data class WidgetsResult(val id: String, val name: String, val subList: List<WidgetsBean>?)
