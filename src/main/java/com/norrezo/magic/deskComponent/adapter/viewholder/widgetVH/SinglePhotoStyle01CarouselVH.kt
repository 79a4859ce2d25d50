/*
 * Shows a carousel widget whose view flipper cycles through up to ten chosen photos, and keeps the
 * widget's config bean in step with the edit panels. bind fills the image list from the saved path
 * map and gives that same list to the flipper adapter. bindCustomVH then wires the photo picker,
 * carousel-time, background-color and transparency panels. Adding a photo goes through
 * updateImageList and removing one goes through the picker's click callback. Both then rewrite
 * resourceImgPathMap from the list, so the map keys run from 0 to size minus one.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.graphics.Color
import com.norrezo.magic.databinding.ItemSinglePhoto01CarouselWidgetBinding
import com.norrezo.magic.deskComponent.adapter.SingleImageFlipperAdapter
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.CarouselTimeVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.SelectPhotoVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.widget.MyToast
import com.norrezo.magic.deskComponent.configure.RequestCode

//单张照片（改版）轮播
class SinglePhotoStyle01CarouselVH(val context: WidgetCustomActivity, widgetType: String = "023", val binding: ItemSinglePhoto01CarouselWidgetBinding) :
    BaseWidgetVH(widgetType, binding.root) {

    private var selectPhotoVH: SelectPhotoVH? = null
    /**
     * Built over the imageListCropAfter instance itself, so edits to the list appear in the
     * flipper once notifyDataSetChanged is called.
     */
    private var singleImageFlipperAdapter: SingleImageFlipperAdapter? = null

    //裁切之前的地址（原图）
    var imageListCropBefore: ArrayList<String>? = null
    //裁切后的地址
    private var imageListCropAfter: ArrayList<String> = ArrayList()

    //可以选择的照片数量
    private val canSelectPhotoCount = 10

    override fun bind() {
        super.bind()
        //如果已经保存了图片地址，就加入列表
        if (widgetCustomBean.resourceImgPathMap != null && widgetCustomBean.resourceImgPathMap!!.size != 0) {
            imageListCropAfter.addAll(widgetCustomBean.resourceImgPathMap!!.values)
        }
        singleImageFlipperAdapter = SingleImageFlipperAdapter(context, imageListCropAfter)
        // carouseTime is passed straight through as the flip interval, which AdapterViewFlipper
        // reads in milliseconds.
        binding.adapterViewFlipper.setFlipInterval(widgetCustomBean.carouseTime)
        binding.adapterViewFlipper.adapter = singleImageFlipperAdapter
    }

    /**
     * Copies the bean's current values into each panel as its starting state. It then registers
     * callbacks that write panel changes back to the bean and the preview.
     */
    fun bindCustomVH(selectPhotoVH: SelectPhotoVH, carouselTimeVH: CarouselTimeVH, bgColorVH: BgColorVH, transparentBgVH: TransparentBgVH) {
        //设置默认值
        carouselTimeVH.carouseTimeValue = widgetCustomBean.carouseTime
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        //保存自定义布局的引用，以便更新数据
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH
        //选择照片vh，可能有删除和添加图片的情况
        this.selectPhotoVH = selectPhotoVH
        // The list is cleared rather than appended to, so a repeated call leaves exactly these
        // four panels in this order.
        if (this.viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(selectPhotoVH)
        viewHolderList?.add(carouselTimeVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        // The callback gets -1 for the add button and otherwise the index of the photo to delete.
        selectPhotoVH.onItemClick = {
            //点击的加号
            if (it == -1) {
                // Remaining slots: with 7 photos this is 3, so the album allows at most 3 more; at
                // 10 photos the toast is shown instead.
                val canAddCount = canSelectPhotoCount - imageListCropAfter.size
                if (canAddCount > 0) {
                    openAlbumGetPhotos(context, RequestCode.Single_Photo_Style_01_Carousel_Image, canAddCount)
                } else {
                    MyToast(context, "最多只能添加${canSelectPhotoCount}张照片").show()
                }
            } else {
                //点击的删除图片
                if (imageListCropAfter.size > it) {
                    // Removal shifts later photos down, so the map is rebuilt with fresh keys.
                    // Deleting index 1 from [a, b, c] gives {0: a, 1: c}.
                    imageListCropAfter.removeAt(it)
                    singleImageFlipperAdapter?.notifyDataSetChanged()
                    widgetCustomBean.resourceImgPathMap?.clear()
                    for (i in imageListCropAfter.indices) {
                        widgetCustomBean.resourceImgPathMap?.put(i, imageListCropAfter[i])
                    }
                }
            }
        }
        carouselTimeVH.timeChangeListener = {
            binding.adapterViewFlipper.setFlipInterval(it)
            widgetCustomBean.carouseTime = it
        }
        // Passes the same default color string that initDefaultConfig parses into bgColor.
        this.bgColorVH?.onSelectedBg = {
            setSelectedBgByDefaultColor(context, it, "#D6D0AF", binding.ivBgImg, RequestCode.Single_Photo_Style_01_Carousel)
        }
        transparentBgVH.transparentBgChange = {
            setTransparentBg(it, binding.ivBgImg)
        }
    }

    //更新图片
    fun updateImageList(imagePath: String) {
        // The picker keeps its own list apart from imageListCropAfter, so both receive the new
        // path.
        selectPhotoVH?.updateImageList(imagePath)
        imageListCropAfter.add(imagePath)
        singleImageFlipperAdapter?.notifyDataSetChanged()
        // Unlike the delete path, this creates the map when it is absent, so the first added photo
        // is saved.
        if (widgetCustomBean.resourceImgPathMap == null) {
            widgetCustomBean.resourceImgPathMap = HashMap()
        } else {
            widgetCustomBean.resourceImgPathMap?.clear()
        }
        for (i in imageListCropAfter.indices) {
            widgetCustomBean.resourceImgPathMap?.put(i, imageListCropAfter[i])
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
