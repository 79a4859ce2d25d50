/*
 * Supplies a banner carousel with one full-size image page per drawable resource id in the list
 * passed in. Each page is a bare ImageView built in code rather than inflated, and Glide fills it
 * on bind.
 */
package com.norrezo.magic.mine.adapter

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(private val resIntList: List<Int>) : BannerAdapter<Int, BannerImageAdapter.BannerImageVH>(resIntList) {

    class BannerImageVH(val itemImageView: ImageView) : RecyclerView.ViewHolder(itemImageView)

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BannerImageVH {
        val itemImg = ImageView(parent?.context)
        /**
         * Both -1 values are MATCH_PARENT, so each page fills the banner and the image is drawn
         * from the top-start corner.
         */
        itemImg.layoutParams = ViewGroup.LayoutParams(-1, -1)
        itemImg.scaleType = ImageView.ScaleType.FIT_START
        return BannerImageVH(itemImg)
    }

    override fun onBindView(holder: BannerImageVH, data: Int, position: Int, size: Int) {
        // The image is read from the constructor list by position, not from the data argument.
        Glide.with(holder.itemImageView.context).load(resIntList[position]).into(holder.itemImageView)
    }

}
