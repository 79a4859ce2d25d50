package com.norrezo.magic.callshow.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 来电秀列表的一页
 */
@Parcelize
data class CallShowResult(
    val records: List<CallShowBean>,
    val total: Int,
    val size: Int,
    val current: Int,
    val pages: Int
) : Parcelable
