/*
 * Shows a fixed single-photo widget and wires its replace-photo, background-color and transparency
 * panels to the config bean. bind restores a previously chosen photo stored under key 21 of
 * resourceImgPathMap. Choosing a new photo starts at the replace panel's upload click, which opens
 * the album for one photo under this widget's request code.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.norrezo.magic.databinding.ItemSinglePhoto01FixedWidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.ReplacePhotoVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.deskComponent.configure.RequestCode

//单张照片（改版）固定
class SinglePhotoStyle01FixedVH(val context: WidgetCustomActivity, widgetType: String = "013", val binding: ItemSinglePhoto01FixedWidgetBinding) :
    BaseWidgetVH(widgetType, binding.root) {
    override fun bind() {
        super.bind()
        val ivTargetImg = binding.ivTargetImg
        //如果已经设置了固定图片路径，就不用默认的了
        if (widgetCustomBean.resourceImgPathMap?.get(21) != null) {
            // Key 21 is the slot this widget reads its photo from. With no entry, the layout's own
            // image stays.
            setTargetImage(21, widgetCustomBean.resourceImgPathMap?.get(21)!!, ivTargetImg)
        }
    }

    fun bindCustomVH(replacePhotoVH: ReplacePhotoVH, bgColorVH: BgColorVH, transparentBgVH: TransparentBgVH) {
        //设置默认值
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        //保存自定义布局的引用，以便更新数据
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH
        // Cleared rather than appended to, so repeated calls leave exactly these three panels in
        // this order.
        if (this.viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(replacePhotoVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        replacePhotoVH.uploadImgClick = {
            //打开相册选择单张照片
            openAlbumGetSinglePhoto(context, RequestCode.Single_Photo_Style_01_Fixed_Image)
        }
        // Uses the same default color string that initDefaultConfig parses into bgColor.
        this.bgColorVH?.onSelectedBg = {
            setSelectedBgByDefaultColor(context, it, "#D6D0AF", binding.ivBgImg, RequestCode.Single_Photo_Style_01_Fixed)
        }
        transparentBgVH.transparentBgChange = {
            setTransparentBg(it, binding.ivBgImg)
        }
    }

    /**
     * Base defaults are applied first, then the background color is overridden.
     */
    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        widgetCustomBean.bgColor = Color.parseColor("#D6D0AF")
    }
}
