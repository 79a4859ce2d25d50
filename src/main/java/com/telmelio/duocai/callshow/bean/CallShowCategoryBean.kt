/*
 * Holds one call-show category's id, display name and sort position.
 */
package com.telmelio.duocai.callshow.bean

data class CallShowCategoryBean(val id: String, val name: String, val sortOrder: Int)
