/*
 * Drives the two-photo widget preview, type "021". bind loads any stored images under keys 35 and
 * 37 into the two image views. bindCustomVH links four editing view holders to the preview and
 * seeds them from widgetCustomBean, so the bean must be set before it runs. User choices then come
 * back through album requests and the background callbacks.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color

import com.norrezo.magic.databinding.ItemDoublePhoto02WidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.ReplacePhotoVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity

import java.util.ArrayList
import com.norrezo.magic.deskComponent.configure.RequestCode

/**
 * 双图样式2  021
 */
class DoublePhotoStyle02VH(val context: WidgetCustomActivity, widgetType: String = "021", val binding: ItemDoublePhoto02WidgetBinding) :
    BaseWidgetVH(widgetType, binding.root) {
    /**
     * Runs the base defaults first, then changes only the background color. The same string is the
     * fallback passed in onSelectedBg, so change both together.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.bgColor = Color.parseColor("#E8E2D2")
    }

    override fun bind() {
        super.bind()
        // A key with no stored path is skipped, and that image view is left untouched.
        widgetCustomBean.resourceImgPathMap?.get(35)?.let { setTargetImage(35, it, binding.ivImg01) }
        widgetCustomBean.resourceImgPathMap?.get(37)?.let { setTargetImage(37, it, binding.ivImg02) }
    }

    fun bindCustomVH(
        replacePhotoVH01: ReplacePhotoVH,
        replacePhotoVH02: ReplacePhotoVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        //绑定界面基础数据数据
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH
        // Reusing and clearing the list stops repeated calls from stacking duplicate entries. The
        // add order below sets the order of the holders.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }

        viewHolderList?.add(replacePhotoVH01)
        viewHolderList?.add(replacePhotoVH02)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)
        //绑定界面点击事件
        replacePhotoVH01.uploadImgClick = {
            openAlbumGetSinglePhoto(context, RequestCode.Double_Photo_Style_02_Image_01)
        }
        // Each photo slot sends its own request code, so the album result can be sent to the right
        // image.
        replacePhotoVH02.uploadImgClick = {
            openAlbumGetSinglePhoto(context, RequestCode.Double_Photo_Style_02_Image_02)
        }

        bgColorVH?.onSelectedBg = {
            setSelectedBgByDefaultColor(context, it, "#E8E2D2", binding.ivBgDefault, RequestCode.Double_Photo_Style_02)
        }
        transparentBgVH.transparentBgChange = {
            setTransparentBg(it, binding.ivBgDefault)
        }
    }


}
