/*
 * Renders a three-photo desk widget and wires up its editing controls. bind() copies stored image
 * paths from the widget bean into three image views. initDefaultConfig sets the widget's default
 * background colour. bindCustomVH first seeds five editor view holders from the widget bean, then
 * keeps them in viewHolderList. It then hooks their callbacks so that photo picks, background
 * choices and the transparency toggle all act on this widget's views.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.norrezo.magic.databinding.ItemThreePhoto02WidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseBigWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseViewHolder
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.ReplacePhotoVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.deskComponent.configure.RequestCode

class ThreePhotoStyle02VH : BaseBigWidgetVH {


    val binding: ItemThreePhoto02WidgetBinding
    val context: WidgetCustomActivity

    /**
     * widgetType defaults to "022" and the binding's root view is handed to the base view holder.
     */
    constructor(
        context: WidgetCustomActivity,
        widgetType: String = "022",
        binding: ItemThreePhoto02WidgetBinding
    ) : super(widgetType, binding.root) {
        this.binding = binding
        this.context = context
    }

    override fun bind() {
        super.bind()

        // A slot is filled only when the map exists and holds a path for that key (61, 63 or 65);
        // a missing key leaves that image view unchanged.
        widgetCustomBean.resourceImgPathMap?.get(61)?.let {
            setTargetImage(
                61, it, binding.ivImg01
            )
        }
        widgetCustomBean.resourceImgPathMap?.get(63)?.let {
            setTargetImage(
                63, it, binding.ivImg02
            )
        }
        widgetCustomBean.resourceImgPathMap?.get(65)?.let {
            setTargetImage(
                65, it, binding.ivImg03
            )
        }
    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // Runs after the base defaults, so this colour replaces any bgColor the base set; the same
        // literal is the fallback passed to setSelectedBgByDefaultColor below.
        widgetCustomBean.bgColor = Color.parseColor("#E8E2D2")
    }

    fun bindCustomVH(
        replacePhotoVH01: ReplacePhotoVH,
        replacePhotoVH02: ReplacePhotoVH,
        replacePhotoVH03: ReplacePhotoVH,
        bgColorVH: BgColorVH,
        transparentBgVH: TransparentBgVH
    ) {
        // Seeds the editor controls from the bean's current state before their callbacks are
        // attached.
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        // The list is reused across calls and cleared first, so calling bindCustomVH again does
        // not stack duplicate controls.
        if (viewHolderList == null) {
            viewHolderList = arrayListOf()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(replacePhotoVH01)
        viewHolderList?.add(replacePhotoVH02)
        viewHolderList?.add(replacePhotoVH03)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)
        // Each photo control opens the album with its own request code, so the returned result can
        // be told apart per image slot.
        replacePhotoVH01.uploadImgClick = object : () -> Unit {
            override fun invoke() {
                openAlbumGetSinglePhoto(context, RequestCode.Three_Photo_Style_02_Image_01)
            }
        }
        replacePhotoVH02.uploadImgClick = object : () -> Unit {
            override fun invoke() {
                openAlbumGetSinglePhoto(context, RequestCode.Three_Photo_Style_02_Image_02)
            }
        }
        replacePhotoVH03.uploadImgClick = object : () -> Unit {
            override fun invoke() {
                openAlbumGetSinglePhoto(context, RequestCode.Three_Photo_Style_02_Image_03)
            }
        }
        this.bgColorVH?.onSelectedBg = {
            setSelectedBgByDefaultColor(
                context,
                it,
                "#E8E2D2",
                binding.ivBgDefault,
                59
            )
        }

        // The transparency flag is applied to the same ivBgDefault view that the background colour
        // callback updates.
        transparentBgVH.transparentBgChange = {
            setTransparentBg(it, binding.ivBgDefault)
        }
    }

}
