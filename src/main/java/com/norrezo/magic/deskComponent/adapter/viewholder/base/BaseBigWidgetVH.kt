/*
 * Widget view holder that differs only by a 0.05 rounding radius instead of 0.085.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.base

import android.view.View

open class BaseBigWidgetVH(widgetType: String, view: View) : BaseWidgetVH(widgetType, view) {

    override var indexColorRadius = 0.05f
}
