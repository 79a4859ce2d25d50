/*
 * Binds a two-photo widget preview and its customization panel. bind shows any saved image stored
 * under key 29 in the first image view and under key 31 in the second. bindCustomVH seeds the
 * background and transparency holders from widgetCustomBean and rebuilds viewHolderList with both
 * photo-replacement holders plus those two. It wires callbacks that either open the album with a
 * per-slot request code or update ivBgDefault. initDefaultConfig sets only the background default.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.norrezo.magic.databinding.ItemDoublePhoto01WidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.ReplacePhotoVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.deskComponent.configure.RequestCode

class DoublePhotoStyle01VH(
    val context: WidgetCustomActivity,
    widgetType: String = "005",
    val binding: ItemDoublePhoto01WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {

    override fun bind() {
        super.bind()

        // A missing map or a missing key leaves that image view untouched.
        widgetCustomBean.resourceImgPathMap?.get(29)?.let {
            setTargetImage(29, it, binding.ivImg01)
        }

        widgetCustomBean.resourceImgPathMap?.get(31)?.let {
            setTargetImage(31, it, binding.ivImg02)
        }
    }

    fun bindCustomVH(
        replacePhotoVH01: ReplacePhotoVH,
        replacePhotoVH02: ReplacePhotoVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH,
    ) {
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent

        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        // An existing list is cleared rather than appended to, so rebinding yields four holders,
        // not duplicates.
        if (viewHolderList == null) viewHolderList = arrayListOf()
        else viewHolderList?.clear()

        viewHolderList?.apply {
            add(replacePhotoVH01)
            add(replacePhotoVH02)
            add(bgColorVH)
            add(transparentBgVH)
        }

        // Each slot uses its own request code, so the two album requests can be told apart when
        // results come back.
        replacePhotoVH01.uploadImgClick = {
            openAlbumGetSinglePhoto(context, RequestCode.Double_Photo_Style_01_Image_01)
        }

        replacePhotoVH02.uploadImgClick = {
            openAlbumGetSinglePhoto(context, RequestCode.Double_Photo_Style_01_Image_02)
        }

        // This is the same object as the bgColorVH parameter just stored; its default colour
        // matches the one set in initDefaultConfig.
        this.bgColorVH?.onSelectedBg = {
            setSelectedBgByDefaultColor(context, it, "#D4D2E7", binding.ivBgDefault, RequestCode.Double_Photo_Style_01)
        }

        transparentBgVH.transparentBgChange = { isTransparent ->
            setTransparentBg(isTransparent, binding.ivBgDefault)
        }
    }

    /**
     * The base defaults are applied first, then only the background colour is replaced; no font
     * colour is set for this widget.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.bgColor = Color.parseColor("#D4D2E7")
    }
}
