/*
 * Binds the preview of widget type "011" and links it to three customization panels: photo
 * replacement, background color and background transparency. initDefaultConfig seeds the
 * background color in widgetCustomBean. bindCustomVH copies the saved values into the panels and
 * installs callbacks that open the album picker or redraw binding.ivBgImg.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.norrezo.magic.databinding.ItemFortunaCharmsWidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.ReplacePhotoVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.deskComponent.configure.RequestCode

class FortuneCharmsVH(
        val context: WidgetCustomActivity,
        widgetType: String = "011",
        val binding: ItemFortunaCharmsWidgetBinding
) : BaseWidgetVH(widgetType,binding.root) {


    override fun bind() {
        super.bind()
        // The image is applied only when widgetCustomBean holds a path under key 53; otherwise the
        // layout's own image stays.
        widgetCustomBean.resourceImgPathMap?.get(53)?.let {
            setTargetImage(53, it, binding.ivImage)
        }
    }

    fun bindCustomVH(
            replacePhotoVH: ReplacePhotoVH,
            bgColorVH: BgColorVH,
            transparentBgVH: TransparentBgVH,
    ) {
        // The panels are primed from widgetCustomBean before their callbacks are attached, so they
        // open showing the saved state.
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH
        // Clearing an existing list instead of adding to it keeps exactly these three panels, in
        // this order, when bindCustomVH runs again.
        if (viewHolderList == null) {
            viewHolderList = arrayListOf()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(replacePhotoVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)
        replacePhotoVH.uploadImgClick = {
            openAlbumGetSinglePhoto(context, RequestCode.Fortune_Charms_Image)
        }
        // The fallback hex passed here matches the one in initDefaultConfig, so a default pick and
        // a fresh config give the same color.
        this.bgColorVH?.onSelectedBg = { currentSelectedBg ->
            setSelectedBgByDefaultColor(context, currentSelectedBg, "#89210D", binding.ivBgImg, RequestCode.Fortune_Charms)
        }
        transparentBgVH.transparentBgChange = { isTransparentBg ->
            setTransparentBg(isTransparentBg, binding.ivBgImg)
        }
    }


    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // This runs after the base defaults, so this color replaces whatever bgColor the
        // superclass leaves.
        widgetCustomBean.bgColor = Color.parseColor("#89210D")
    }

}
