package com.norrezo.magic.callshow.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 联系人信息
 */

//用于组装联系人信息
@Parcelize
data class ContactBean(
    val contactId: String,
    val name: String,
    val phoneNumber: String,
    val pinyin: String,
    val isPinyin: Boolean = false,//是否是 拼音的第一个字母
    var isSelected: Boolean = false
) : Parcelable
