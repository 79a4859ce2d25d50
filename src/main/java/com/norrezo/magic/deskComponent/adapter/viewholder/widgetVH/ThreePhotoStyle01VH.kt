/*
 * Binds the large three-photo widget preview and connects five customization view holders to it.
 * bind() runs the base binding, then fills ivImg01, ivImg02 and ivImg03 from the paths stored
 * under keys 41, 43 and 45. initDefaultConfig replaces the base background color with #D4D2E7.
 * bindCustomVH copies the current background color, image path and transparency flag into the
 * controls. It then rebuilds viewHolderList as the three photo holders followed by color and
 * transparency, and attaches callbacks. Each photo holder opens the album with its own request
 * code, while color and transparency changes go to ivBgDefault.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.norrezo.magic.databinding.ItemThreePhoto01WidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseBigWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.ReplacePhotoVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.deskComponent.configure.RequestCode

/**
 * 三图样式01  大尺寸
 */
class ThreePhotoStyle01VH(
    val context: WidgetCustomActivity,
    widgetType: String = "014",
    val binding: ItemThreePhoto01WidgetBinding
) : BaseBigWidgetVH(widgetType, binding.root) {

    override fun bind() {
        super.bind()

        // Each slot is set on its own, so a missing key, for example 43, leaves only ivImg02
        // untouched while ivImg01 and ivImg03 are still filled.
        widgetCustomBean.resourceImgPathMap?.get(41)?.let {
            setTargetImage(41, it, binding.ivImg01)
        }

        widgetCustomBean.resourceImgPathMap?.get(43)?.let {
            setTargetImage(43, it, binding.ivImg02)
        }

        widgetCustomBean.resourceImgPathMap?.get(45)?.let {
            setTargetImage(45, it, binding.ivImg03)
        }
    }


    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // This must match the "#D4D2E7" default passed to setSelectedBgByDefaultColor below, since
        // both describe the same starting background.
        widgetCustomBean.bgColor = Color.parseColor("#D4D2E7")
    }


    fun bindCustomVH(
        replacePhotoVH01: ReplacePhotoVH,
        replacePhotoVH02: ReplacePhotoVH,
        replacePhotoVH03: ReplacePhotoVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH,
    ) {
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH



        // The list is cleared rather than appended to, so it stays at exactly five entries when
        // this method is called again.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(replacePhotoVH01)
        viewHolderList?.add(replacePhotoVH02)
        viewHolderList?.add(replacePhotoVH03)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)


        // Each photo holder gets a distinct request code, one per image slot, in the same 01/02/03
        // order as the views filled in bind().
        replacePhotoVH01.uploadImgClick = {
            openAlbumGetSinglePhoto(context, RequestCode.Three_Photo_Style_01_Image_01)
        }
        replacePhotoVH02.uploadImgClick = {
            openAlbumGetSinglePhoto(context, RequestCode.Three_Photo_Style_01_Image_02)
        }
        replacePhotoVH03.uploadImgClick = {
            openAlbumGetSinglePhoto(context, RequestCode.Three_Photo_Style_01_Image_03)
        }

        this.bgColorVH?.onSelectedBg = {
            setSelectedBgByDefaultColor(context, it, "#D4D2E7", binding.ivBgDefault, RequestCode.Three_Photo_Style_01)
        }

        // Transparency changes act on ivBgDefault, the same view the color callback above updates.
        transparentBgVH.transparentBgChange = {
            setTransparentBg(it, binding.ivBgDefault)
        }

    }


}
