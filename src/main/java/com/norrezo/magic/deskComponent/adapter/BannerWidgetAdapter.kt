/*
 * Feeds a banner carousel with widget view holders that are already built, so the list of holders
 * is both the data and the views.
 */
package com.norrezo.magic.deskComponent.adapter

import android.view.ViewGroup

import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.youth.banner.adapter.BannerAdapter

class BannerWidgetAdapter(private val viewHolderList: List<BaseWidgetVH>) :
    BannerAdapter<BaseWidgetVH, BaseWidgetVH>(viewHolderList) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): BaseWidgetVH {
        return viewHolderList[viewType]
    }

    override fun onBindView(
        holder: BaseWidgetVH?, data: BaseWidgetVH?, position: Int, size: Int
    ) {
        holder?.bind()
    }

    /**
     * Giving each position its own type makes onCreateHolder return the holder stored at that same
     * index.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
