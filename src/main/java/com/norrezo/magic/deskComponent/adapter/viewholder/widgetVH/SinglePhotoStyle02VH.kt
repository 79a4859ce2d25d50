/*
 * Binds a single-photo widget preview and wires three customization view holders to it. bind()
 * runs the base binding and then shows the stored image for key 25, if there is one.
 * initDefaultConfig overrides the base background with black. bindCustomVH reads widgetCustomBean
 * to seed the color and transparency controls, rebuilds viewHolderList as photo, color,
 * transparency, and attaches callbacks that open the album or update ivBgImg, so the bean must
 * already be in place when it is called.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.norrezo.magic.databinding.ItemSinglePhoto02WidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.ReplacePhotoVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.deskComponent.configure.RequestCode

/**
 * 单照片样式02
 */
class SinglePhotoStyle02VH(
    val context: WidgetCustomActivity,
    widgetType: String = "020",
    val binding: ItemSinglePhoto02WidgetBinding
) : BaseWidgetVH(widgetType, binding.root) {
    override fun bind() {
        super.bind()

        // Draws only when the map exists and holds a path for key 25; otherwise ivTargetImg is
        // left untouched.
        widgetCustomBean.resourceImgPathMap?.get(25)?.let {
            setTargetImage(25, it, binding.ivTargetImg)
        }
    }


    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // Runs after the base defaults so that black replaces any color set there; the same
        // "#000000" is passed as the default in the onSelectedBg callback below, so the two must
        // change together.
        widgetCustomBean.bgColor = Color.parseColor("#000000")
    }


    fun bindCustomVH(
        replacePhotoVH: ReplacePhotoVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH,
    ) {
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH



        // The list is reused and cleared, so a repeated call replaces the three entries instead of
        // appending duplicates.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(replacePhotoVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)


        replacePhotoVH.uploadImgClick = {
            openAlbumGetSinglePhoto(context, RequestCode.Single_Photo_Style_02_Image)
        }

        // this.bgColorVH was assigned above, so this is the same object as the bgColorVH
        // parameter.
        this.bgColorVH?.onSelectedBg = {
            setSelectedBgByDefaultColor(context, it, "#000000", binding.ivBgImg, RequestCode.Single_Photo_Style_02)
        }

        transparentBgVH.transparentBgChange = {
            setTransparentBg(it, binding.ivBgImg)
        }

    }


}
