package com.norrezo.magic.util

import android.content.res.Resources
import android.util.TypedValue

/**
 * dp → px with the system display metrics, so no Context is needed.
 */
fun dp2px(dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

@JvmName("dp2pxExt")
fun Float.dp2px(): Float = dp2px(this)

/**
 * sp → px with the system display metrics (font scale included).
 */
fun sp2px(sp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)
