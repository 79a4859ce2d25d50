/*
 * Glide target that shows the incense fire animation of an ElectIncenseSmallVH and plays it
 * without end.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

/**
 * @Description: gif无限循环播放
 */
class ElectIncenseSmallGifTarget internal constructor(private val vh: ElectIncenseSmallVH) : SimpleTarget<GifDrawable>() {
    override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
        // The loop count is set before start, so playback does not stop after a single pass.
        resource.setLoopCount(GifDrawable.LOOP_FOREVER)//无限循环播放
        vh.binding.ivFire.setImageDrawable(resource) //赋值图片显示
        resource.start() //播放
    }
}
