/*
 * Runs the wooden-fish widget preview. Each tap on ivFortuna plays a one-shot GIF and two view
 * animations, counts taps in loveCount and, when a sound is chosen, plays it on a new MediaPlayer.
 * bindCustomVH seeds the text, font color, background, sound and transparency editors from
 * widgetCustomBean. It then registers callbacks that update the preview and write each choice back
 * to the bean, where the next tap reads it. initDefaultConfig sets the starting text and colors
 * these pieces fall back to.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemFortunaWoodenFishWidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseViewHolder
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.CopyVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TimbreVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.deskComponent.configure.RequestCode

class FortunaWoodenFishVH(
    val context: WidgetCustomActivity,
    widgetType: String = "010",
    val binding: ItemFortunaWoodenFishWidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {


    /**
     * The tap count is held only in memory for this view holder. It starts at 0 and is shown in
     * tvInfo after each increment.
     */
    private var loveCount = 0
    /**
     * Holds players still sounding from earlier taps, so quick taps can overlap and each player is
     * released once it has finished.
     */
    private val mediaPlayerList = ArrayList<MediaPlayer>()
    override fun bind() {
        super.bind()
        binding.ivFortuna.setOnClickListener {
            if (context.currentWidgetVH !is FortunaWoodenFishVH) {
                return@setOnClickListener
            }
            // Glide loads the GIF asynchronously, so the animations below start before
            // onResourceReady swaps the drawable in. A loop count of 1 makes each tap play it
            // once.
            Glide.with(context)
                .asGif()
                .load(R.mipmap.fortuna)
                .centerCrop()
                .into(object : SimpleTarget<GifDrawable>() {
                    override fun onResourceReady(
                        resource: GifDrawable,
                        transition: Transition<in GifDrawable>?
                    ) {
                        resource.setLoopCount(1)
                        binding.ivFortuna.setImageDrawable(resource)
                        resource.start()
                    }
                })
            binding.tvCopy.visibility=View.VISIBLE
            val rapAnim = AnimationUtils.loadAnimation(context, R.anim.rap_anim)
            binding.ivFortuna.startAnimation(rapAnim)
            val smallAnim = AnimationUtils.loadAnimation(context, R.anim.smaller_disappear_anim)
            binding.tvCopy.startAnimation(smallAnim)
            loveCount++
            binding.tvInfo.text="今日${loveCount}次"
            /**
             * 播放音乐
             */
            if (widgetCustomBean.audioResInt != -1) {
                // Reached only when audioResInt is not -1. timbreVH's callback writes that field,
                // so a newly picked sound is used from the next tap.
                try {
                    /**
                     * 释放已播放完的播放器
                     */
                    val iterator = mediaPlayerList.iterator()
                    // Removing through the iterator avoids a ConcurrentModificationException.
                    // Example: with three players where only the first has stopped, that one is
                    // released and two stay, then the new player brings the list back to three.
                    while (iterator.hasNext()) {
                        val item = iterator.next()
                        if (!item.isPlaying) {
                            item.release()
                            iterator.remove()
                        }
                    }
                    val mediaPlayer: MediaPlayer = MediaPlayer.create(
                        context,
                        widgetCustomBean.audioResInt
                    )
                    mediaPlayer.start()
                    mediaPlayerList.add(mediaPlayer)
                } catch (e: Exception) {
                    // Any failure while releasing, creating or starting a player is only logged.
                    // The GIF, animations and count for this tap have already been applied.
                    Log.e(TAG, "bind: 音频播放出错")
                }
            }
        }
    }

    fun bindCustomVH(
        copyVH: CopyVH,
        fontColorVH: FontColorVH,
        bgColorVH: BgColorVH,
        timbreVH: TimbreVH,
        transparentBgVH: TransparentBgVH
    ) {
        // Each editor is seeded from the bean's current values before its callback is registered.
        // defaultText is the reset value and nowText is the saved copy.
        copyVH.defaultText = "财富+999"
        copyVH.nowText = widgetCustomBean.copy
        fontColorVH.defaultColor = widgetCustomBean.fontColor
        /**
         * 背景色
         */
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        this.bgColorVH = bgColorVH
        /**
         * 音色
         */
        timbreVH.defaultTimberResInt = widgetCustomBean.audioResInt
        /**
         * 透明背景
         */
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.transparentBgVH = transparentBgVH
        // Cleared on repeat calls, so the list holds exactly these five editors in this order
        // rather than accumulating duplicates.
        if (viewHolderList == null) {
            viewHolderList = ArrayList<BaseViewHolder>()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(copyVH)
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(timbreVH)
        viewHolderList?.add(transparentBgVH)
        /**
         * 响应修改文本
         */
        copyVH.copyChange = { text ->
            binding.tvCopy.text = text
            widgetCustomBean.copy = text
        }
        /**
         * 响应修改颜色
         */
        fontColorVH.onSelectedTextColor = { newColor ->
            if (newColor == -1) {
                // -1 is handled as the reset case. It falls back to the same color that
                // initDefaultConfig stores and applies it to both text views and the bean.
                val color = Color.parseColor("#242933")
                binding.tvCopy.setTextColor(color)
                binding.tvInfo.setTextColor(color)
                widgetCustomBean.fontColor = color
            } else {
                Log.e(TAG, "initCustomItem: " + newColor)
                binding.tvCopy.setTextColor(newColor)
                binding.tvInfo.setTextColor(newColor)
                widgetCustomBean.fontColor = newColor
            }
        }
        /**
         * 响应修改背景
         */
        bgColorVH.onSelectedBg = { selectedBgPath ->
            setSelectedBgByDefaultColor(context, selectedBgPath, "#FFD78E", binding.ivBgImg, RequestCode.Fortuna_Wooden_Fish)
        }
        /**
         * 响应修改音频
         */
        timbreVH.onSelectedTimbre = { resId ->
            widgetCustomBean.audioResInt = resId
        }
        /**
         * 透明背景
         */
        transparentBgVH.transparentBgChange = { isTransparentBg ->
            setTransparentBg(isTransparentBg, binding.ivBgImg)
        }
    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // These defaults must match defaultText = "财富+999" and the "#FFD78E" fallback used for
        // background reset.
        widgetCustomBean.copy = "财富+999"
        // This is the same value as the -1 reset branch of the font-color callback.
        widgetCustomBean.fontColor = Color.parseColor("#242933")
        widgetCustomBean.bgColor = Color.parseColor("#FFD78E")
    }
}
