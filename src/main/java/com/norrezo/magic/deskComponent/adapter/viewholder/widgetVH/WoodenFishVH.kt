/*
 * Runs the preview of a tap-counter desk widget. Each tap on the image animates it, shows the copy
 * text as it shrinks away, raises a per-instance count shown in tvInfo, and plays the chosen sound
 * if there is one. initDefaultConfig fills widgetCustomBean with the default copy and colors.
 * bindCustomVH connects five editor holders, so that each edit updates the preview views and the
 * bean at once. Sound players are kept in the list owned by WidgetData's singleton, where idle
 * ones are released on each tap.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.media.MediaPlayer
import android.util.Log
import android.view.View
import android.view.animation.AnimationUtils
import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemWoodenFishWidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.CopyVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.FontColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TimbreVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.bean.WidgetData
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.deskComponent.configure.RequestCode

class WoodenFishVH(val context: WidgetCustomActivity, widgetType: String = "015", val binding: ItemWoodenFishWidgetBinding) : BaseWidgetVH(widgetType, binding.root) {

    /**
     * Kept only in memory on this holder, so it starts at 0 whenever a new holder is made.
     */
    private var loveCount = 0

    override fun bind() {
        super.bind()
        binding.ivWoodenFish.setOnClickListener {
            // Taps do nothing unless the activity's current holder is a WoodenFishVH.
            if (context.currentWidgetVH is WoodenFishVH) {
                // The copy text is made visible before its fade-out animation starts, so each tap
                // shows it again even after an earlier animation has run.
                binding.tvCopy.visibility = View.VISIBLE
                binding.ivWoodenFish.startAnimation(AnimationUtils.loadAnimation(context, R.anim.rap_anim))
                binding.tvCopy.startAnimation(AnimationUtils.loadAnimation(context, R.anim.smaller_disappear_anim))
                loveCount++
                binding.tvInfo.text = "今日${loveCount}次"

                // An audioResInt of -1 means no sound, so the count and animations still run but
                // no player is made.
                if (widgetCustomBean.audioResInt != -1) {
                    try {
                        // Free players that have finished before starting a new one
                        val iterator = WidgetData.getInstance().mediaPlayerList.iterator()
                        // Players that are still playing stay in the list, so fast taps can
                        // overlap their sounds.
                        while (iterator.hasNext()) {
                            val media = iterator.next()
                            if (!media.isPlaying) {
                                media.release()
                                iterator.remove()
                            }
                        }
                        // MediaPlayer.create returns null when it fails. The start call then
                        // throws, and the catch below only logs it.
                        val mMediaPlayer = MediaPlayer.create(context, widgetCustomBean.audioResInt)
                        mMediaPlayer.start()
                        // Kept in the shared list so that a later tap can release this player once
                        // it has finished.
                        WidgetData.getInstance().mediaPlayerList.add(mMediaPlayer)
                    } catch (e: Exception) {
                        Log.e(TAG, "bind: 音频播放出错")
                    }
                }
            }
        }
    }


    /**
     * Fills in the default copy, a white font and a dark background color.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        widgetCustomBean.copy = "功德+1"
        widgetCustomBean.fontColor = Color.parseColor("#FFFFFF")
        widgetCustomBean.bgColor = Color.parseColor("#242933")
    }

    /**
     * Seeds each editor from the current bean values and keeps bgColorVH and transparentBgVH on
     * the base holder. It then rebuilds viewHolderList in this order and sets callbacks that write
     * every edit to both the preview and widgetCustomBean.
     */
    fun bindCustomVH(copyVH: CopyVH, fontColorVH: FontColorVH, bgColorVH: BgColorVH, timbreVH: TimbreVH, transparentBgVH: TransparentBgVH) {
        Log.e(TAG, "WoodenFishVH bindCustomVH")
        copyVH.defaultText = "功德+1"
        copyVH.nowText = widgetCustomBean.copy
        fontColorVH.defaultColor = widgetCustomBean.fontColor
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        this.bgColorVH = bgColorVH
        timbreVH.defaultTimberResInt = widgetCustomBean.audioResInt
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.transparentBgVH = transparentBgVH
        // The list is reused and cleared, so calling this again does not add the editors twice.
        if (viewHolderList == null) viewHolderList = ArrayList() else viewHolderList?.clear()
        viewHolderList?.add(copyVH)
        viewHolderList?.add(fontColorVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(timbreVH)
        viewHolderList?.add(transparentBgVH)
        // Updates the text of the tap animation and stores it as the widget's copy.
        copyVH.copyChange = { copy ->
            binding.tvCopy.text = copy
            widgetCustomBean.copy = copy
        }
        // White is stored and shown as #FFFFFF. Any other color is applied to both text views as
        // it is.
        fontColorVH.onSelectedTextColor = { textColor ->
            if (textColor == Color.WHITE) {
                binding.tvCopy.setTextColor(Color.parseColor("#FFFFFF"))
                binding.tvInfo.setTextColor(Color.parseColor("#FFFFFF"))
                widgetCustomBean.fontColor = Color.parseColor("#FFFFFF")
            } else {
                Log.e(TAG, "initCustomItem: $textColor")
                binding.tvCopy.setTextColor(textColor)
                binding.tvInfo.setTextColor(textColor)
                widgetCustomBean.fontColor = textColor
            }
        }
        // Passes #242933 as this widget's fallback color and the wooden fish request code to the
        // base background handler.
        bgColorVH.onSelectedBg = { selectedBg ->
            setSelectedBgByDefaultColor(context, selectedBg, "#242933", binding.ivBgImg, RequestCode.Wooden_Fish)
        }
        // Only the bean changes here; the new sound is used from the next tap on.
        timbreVH.onSelectedTimbre = { resInt -> widgetCustomBean.audioResInt = resInt }
        // Transparency is applied to the background image view.
        transparentBgVH.transparentBgChange = { isTransparent -> setTransparentBg(isTransparent, binding.ivBgImg) }
    }
}
