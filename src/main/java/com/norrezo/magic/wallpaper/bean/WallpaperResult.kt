/*
 * Holds an identifier, a name, an optional list of WallpaperBean and four integer counters, and
 * copies them to and from an Android Parcel by hand. writeToParcel lays the fields out in a fixed
 * order, and Creator.createFromParcel reads them back in that same order, so the two methods must
 * change together. The CREATOR field in the companion object is how the platform finds Creator.
 */
package com.norrezo.magic.wallpaper.bean

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class WallpaperResult(
    val id: String,
    val name: String,
    val subList: List<WallpaperBean>?,
    val pages: Int,
    val current: Int,
    val size: Int,
    val total: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // A leading 0 or 1 flag keeps a null list apart from an empty one: null writes just 0,
        // while a two-item list writes 1, 2, then both beans.
        if (subList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(subList.size)
            subList.forEach {
                // Each bean writes its fields inline with no length of its own, so the reader must
                // consume exactly what WallpaperBean writes.
                it.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(pages)
        parcel.writeInt(current)
        parcel.writeInt(size)
        parcel.writeInt(total)
    }

    class Creator : Parcelable.Creator<WallpaperResult> {
        override fun createFromParcel(parcel: Parcel): WallpaperResult {
            val id = parcel.readString()
            val name = parcel.readString()
            // The flag written first decides between null and a rebuilt list; a flag of 1 with a
            // count of 0 yields an empty list rather than null.
            val subList = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val tmp = ArrayList<WallpaperBean>(size)
                for (i in 1..size) {
                    tmp.add(parcelableCreator<WallpaperBean>().createFromParcel(parcel))
                }
                tmp
            } else {
                null
            }
            val pages = parcel.readInt()
            val current = parcel.readInt()
            val size = parcel.readInt()
            val total = parcel.readInt()
            // readString returns a nullable String, so the !! on id and name throws if the parcel
            // held a null in either slot.
            return WallpaperResult(
                id!!,
                name!!,
                subList,
                pages,
                current,
                size,
                total
            )
        }

        override fun newArray(size: Int): Array<WallpaperResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WallpaperResult> = Creator()
    }
}
