/*
 * Drives the large electronic incense preview, type "006". bindCustomVH wires up the shared
 * background editing. bind makes the incense image a switch: taps alternately show the fire and
 * start its looping GIF through ElectIncenseBigGifTarget, or hide it.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import android.view.View

import com.bumptech.glide.Glide
import com.norrezo.magic.R
import com.norrezo.magic.databinding.ItemElectIncenseBigWidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseBigWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity

import java.util.ArrayList
import com.norrezo.magic.deskComponent.configure.RequestCode

/**
 * 电子香（大的）
 */
class ElectIncenseBigVH(val context: WidgetCustomActivity, widgetType: String = "006", val binding: ItemElectIncenseBigWidgetBinding) :
    BaseBigWidgetVH(widgetType, binding.root) {


    /**
     * Only the background color differs from the base defaults. The same string is the fallback
     * used by onSelectedBg.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.bgColor = Color.parseColor("#5B707D")
    }

    /**
     * Tracks whether the fire is shown. It starts false, so the first tap shows it.
     */
    private var isRuning: Boolean = false
    override fun bind() {
        super.bind()
        binding.ivItem.setOnClickListener {
            // Taps are ignored unless the activity's current widget holder is of this type.
            if (context.currentWidgetVH !is ElectIncenseBigVH) {
                return@setOnClickListener
            }
            if (isRuning) {
                binding.ivFire.visibility = View.INVISIBLE
            } else {
                binding.ivFire.visibility = View.VISIBLE
                Glide.with(context)
                    .asGif() //强制指定加载动态图
                    .load(R.drawable.elect_incense_runing)
                    .centerCrop()
                    .into(ElectIncenseBigGifTarget(this))
            }
            // Flipped after either branch, so taps go show, hide, show, and so on.
            isRuning = !isRuning
        }
    }

    fun bindCustomVH(bgColorVH: BgColorVH, transparentBgVH: TransparentBgVH) {
        //绑定界面基础数据数据
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH
        // Clearing instead of appending stops repeated binds from duplicating the two holders.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)
        // Background picks are applied to ivBgImg, using this widget's default color and request
        // code.
        bgColorVH?.onSelectedBg = {
            setSelectedBgByDefaultColor(context, it, "#5B707D", binding.ivBgImg, RequestCode.Elect_Incense_Big)
        }
        transparentBgVH.transparentBgChange = {
            setTransparentBg(it, binding.ivBgImg)
        }
    }

}
