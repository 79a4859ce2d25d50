/*
 * Holds one page of wallpaper records together with its paging counters, and can be written to and
 * rebuilt from a Parcel by hand. The write and read sides must keep exactly the same field order.
 */
package com.norrezo.magic.api

import android.os.Parcel
import android.os.Parcelable
import com.norrezo.magic.wallpaper.bean.WallpaperBean
import kotlinx.parcelize.parcelableCreator

data class WallpaperPageBean(
    val records:ArrayList<WallpaperBean>,
    val total:Int,
    val size:Int,
    val current:Int,
    val searchCount:Boolean,
    val pages:Int
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The record count goes first so the reader knows how many records to rebuild before it
        // reads the counters.
        parcel.writeInt(records.size)
        records.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(total)
        parcel.writeInt(size)
        parcel.writeInt(current)
        // A boolean is stored as an int: 1 for true and 0 for false.
        parcel.writeInt(if (searchCount) 1 else 0)
        parcel.writeInt(pages)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WallpaperPageBean> {
        override fun createFromParcel(parcel: Parcel): WallpaperPageBean {
            val size = parcel.readInt()
            val records = ArrayList<WallpaperBean>(size)
            for (i in 0 until size) {
                records.add(parcelableCreator<WallpaperBean>().createFromParcel(parcel))
            }
            // Kotlin evaluates arguments from left to right, so these reads match the write order:
            // total, size, current, searchCount, pages.
            return WallpaperPageBean(
                records,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<WallpaperPageBean?> {
            return arrayOfNulls(size)
        }
    }
}
