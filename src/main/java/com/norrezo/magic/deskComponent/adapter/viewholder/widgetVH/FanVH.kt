/*
 * Drives the fan widget preview inside WidgetCustomActivity: a tap on the item toggles the fan
 * image between a spinning and a stopping animation. bindCustomVH connects the background-color
 * and transparent-background editors to the preview. It seeds each editor from widgetCustomBean,
 * stores them on the base class and registers callbacks that redraw ivBgImg. initDefaultConfig
 * supplies the default background color that the background callback also falls back to.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemFanWidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseViewHolder
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.deskComponent.configure.RequestCode

class FanVH(
    val context: WidgetCustomActivity,
    widgetType: String = "008",
    val binding: ItemFanWidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {


    /**
     * Chooses which animation the next tap plays. It starts false, so the first tap starts
     * rotate_anim and the second starts rotate_anim_stop. bind never resets it, so re-binding
     * keeps the current phase.
     */
    private var isRuning = false
    override fun bind() {
        super.bind()
        binding.rlItem.setOnClickListener {
            // Taps are ignored unless the activity's currentWidgetVH is a FanVH.
            if (context.currentWidgetVH !is FanVH) {
                return@setOnClickListener
            }
            if (isRuning) {
                val animation: Animation =
                    AnimationUtils.loadAnimation(context, R.anim.rotate_anim_stop)
                binding.ivFan.startAnimation(animation)
            } else {
                val animation: Animation =
                    AnimationUtils.loadAnimation(context, R.anim.rotate_anim)
                binding.ivFan.startAnimation(animation)
            }
            isRuning = !isRuning
        }
    }

    fun bindCustomVH(
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        /**
         * 透明背景
         */
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH
        // The list is created on the first call and cleared on later ones, so calling bindCustomVH
        // again leaves exactly these two editors rather than duplicates.
        if (viewHolderList == null) {
            viewHolderList = ArrayList<BaseViewHolder>()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)
        bgColorVH.onSelectedBg = { selectedBgPath ->
            setSelectedBgByDefaultColor(context, selectedBgPath, "#E6F3EB", binding.ivBgImg, RequestCode.Fan)
        }
        transparentBgVH.transparentBgChange = { isTransparentBg ->
            setTransparentBg(isTransparentBg, binding.ivBgImg)
        }
    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // This runs after super, so it replaces any bgColor the base default left on the bean. It
        // matches the color string passed in the background callback.
        widgetCustomBean.bgColor = Color.parseColor("#E6F3EB")
    }
}
