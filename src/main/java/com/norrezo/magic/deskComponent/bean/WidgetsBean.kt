/*
 * Data class describing one widget entry: its id, name, style code, cover image, range value and
 * optional click-jump and corner-badge URLs, made Parcelable by hand. writeToParcel and
 * createFromParcel must keep the same field order. coverPreviewUrl is not written to the parcel,
 * so it comes back null after a round trip.
 */
package com.norrezo.magic.deskComponent.bean

import android.os.Parcel
import android.os.Parcelable

data class WidgetsBean(
    val id: String = "",
    val name: String = "",
    val componentStyleCode: String,
    val coverUrl: String = "",
    val userRange: Int = -1,
    val jumpUrl: String? = "",//当前组件点击的跳转链接
    val cornerUrl: String? = "",//当前组件的皮肤角标的远程图片资源地址
) : Parcelable {
    var coverPreviewUrl: String? = null
        private set

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(componentStyleCode)
        parcel.writeString(coverUrl)
        parcel.writeInt(userRange)
        parcel.writeString(jumpUrl)
        parcel.writeString(cornerUrl)
    }

    companion object CREATOR : Parcelable.Creator<WidgetsBean> {
        override fun createFromParcel(parcel: Parcel): WidgetsBean {
            // The first four values are read with !!, so a null string in any of those slots
            // throws. jumpUrl and cornerUrl may stay null.
            return WidgetsBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WidgetsBean?> {
            return arrayOfNulls(size)
        }
    }
}
