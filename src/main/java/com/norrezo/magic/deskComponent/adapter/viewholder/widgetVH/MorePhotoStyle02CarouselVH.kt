/*
 * Shows a carousel widget of up to ten photos and lets the user change its photos and background.
 * bind loads the stored image paths from widgetCustomBean into the ten ImageViews. bindCustomVH
 * then connects the photo-picker, background-colour and transparency sub-holders and starts two
 * animators that slide the image strip back and forth. Adding and deleting photos keep three
 * things in step: imageListCropAfter, the picker's list and resourceImgPathMap, whose keys run
 * from 0 to n-1. bind must run first, because the ImageView array it builds is what the later
 * refreshes write into.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.util.Log
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import com.norrezo.magic.databinding.ItemMorePhoto02CarouselWidgetBinding
import com.norrezo.magic.deskComponent.adapter.viewholder.base.BaseBigWidgetVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.SelectPhotoVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.util.dealImageList
import com.norrezo.magic.util.putImageViewFromList
import com.norrezo.magic.widget.MyToast
import com.norrezo.magic.deskComponent.configure.RequestCode

class MorePhotoStyle02CarouselVH(val context: WidgetCustomActivity,
                                 widgetType: String = "024",
                                 val binding: ItemMorePhoto02CarouselWidgetBinding
                                 ) : BaseBigWidgetVH(widgetType = widgetType, view = binding.root) {

    private var selectPhotoVH: SelectPhotoVH? = null
    /**
     * Null until bind runs, so any photo change before then updates the lists but no views.
     */
    private var imageViewList: Array<ImageView>? = null

    // 自定义布局获取到的图片(裁剪后的)
    private var imageListCropAfter = ArrayList<String>()

    // 去做裁剪之前的图片列表
    var imageListCropBefore: ArrayList<String>? = null

    // 可选的照片数量
    private val canSelectPhotoCount = 10

    /**
     * animMoveToLeft animates translationX from minus the overflow to 0, and animMoveToRight
     * animates from 0 to minus the overflow. Each one starts the other when it ends, so the strip
     * moves back and forth without stopping.
     */
    var animMoveToLeft: ObjectAnimator? = null
    var animMoveToRight: ObjectAnimator? = null

    override fun bind() {
        super.bind()
        imageViewList = arrayOf(binding.ivTargetImg01,
            binding.ivTargetImg02,
            binding.ivTargetImg03,
            binding.ivTargetImg04,
            binding.ivTargetImg05,
            binding.ivTargetImg06,
            binding.ivTargetImg07,
            binding.ivTargetImg08,
            binding.ivTargetImg09,
            binding.ivTargetImg10
        )
        // Both returns come after imageViewList is set, so a widget with no saved photos can still
        // show photos added later.
        if (widgetCustomBean.resourceImgPathMap == null) return
        if (widgetCustomBean.resourceImgPathMap?.size == 0) return

        // Adds the stored paths to the end of the list, in the map's iteration order.
        imageListCropAfter.addAll(widgetCustomBean.resourceImgPathMap!!.values)

        // dealImageList works with the ten-photo cap, and putImageViewFromList puts its result
        // into the ten ImageViews.
        dealImageList(images = imageListCropAfter, canSelectPhotoCount).let { list ->
            imageViewList?.let {
                putImageViewFromList(list = list, images = it)
            }
        }
    }

    fun bindCustomVH(selectPhotoVH: SelectPhotoVH,
                     bgColorVH: BgColorVH,
                     transparentBgVH: TransparentBgVH) {
        bgColorVH.currentBgColor = widgetCustomBean.bgColor
        bgColorVH.currentBgImagePath = widgetCustomBean.bgImagePath
        transparentBgVH.defaultCheck = widgetCustomBean.isBgTransparent
        this.bgColorVH = bgColorVH
        this.transparentBgVH = transparentBgVH

        this.selectPhotoVH = selectPhotoVH
        // Reuses the list, so calling this again replaces the three sub-holders instead of adding
        // copies.
        if (viewHolderList == null) {
            viewHolderList = ArrayList()
        } else {
            viewHolderList?.clear()
        }
        viewHolderList?.add(selectPhotoVH)
        viewHolderList?.add(bgColorVH)
        viewHolderList?.add(transparentBgVH)

        // 位置为-1表示添加图片，其他位置表示删除对应的图片
        selectPhotoVH.onItemClick = { position ->
            if (position == -1) {
                // With 7 photos the album allows 3 more picks. With 10 photos the user sees the
                // toast instead.
                val allowMaxPickCount = canSelectPhotoCount - imageListCropAfter.size
                if (allowMaxPickCount > 0) {
                    openAlbumGetPhotos(
                        context = context, requestCode = RequestCode.More_Photo_Style_02_Carousel_Image, maxSelectable = allowMaxPickCount
                    )
                } else {
                    MyToast(context, "最多只能添加${canSelectPhotoCount}张照片").show()
                }
            } else {
                // A position past the end of the list is ignored.
                if (imageListCropAfter.size > position) {
                    imageListCropAfter.removeAt(position)
                    dealImageList(images = imageListCropAfter, canSelectPhotoCount = canSelectPhotoCount)
                        .let { list ->
                            imageViewList?.let {
                                putImageViewFromList(list,images = imageViewList!!)
                            }
                        }
                    // Removes the same index from the map. For example, keys {0:a,1:b,2:c} with
                    // position 1 removed become {0:a,1:c}, which matches the new order of
                    // imageListCropAfter.
                    widgetCustomBean.resourceImgPathMap?.let { map ->
                        map.remove(position)
                        // 重新按顺序编号，保持键与图片位置一致
                        val remaining = map.toSortedMap().values.toList()
                        map.clear()
                        remaining.forEachIndexed { index, path -> map[index] = path }
                    }
                }
            }
        }

        // Uses black as the default colour, the same as initDefaultConfig, and passes this
        // widget's request code so the chosen background image comes back to the right place.
        this.bgColorVH?.onSelectedBg = { bgPath ->
            setSelectedBgByDefaultColor(context, bgPath, "#000000", binding.ivBgImg, RequestCode.More_Photo_Style_02_Carousel)
        }

        transparentBgVH.transparentBgChange = { isTransparent ->
            setTransparentBg(isTransparent, binding.ivBgImg)
        }

        // Each animator is built only once per holder. The slide distance is the strip width minus
        // the background width, read when the animator is built. For example, with widths of 1000
        // and 400 the strip moves between 0 and -600 px over 13 s in each direction.
        if (animMoveToLeft == null){
            animMoveToLeft = ObjectAnimator.ofFloat(
                binding.listImage,
                "translationX",
                -(binding.listImage.width.toFloat() - binding.ivBgImg.width),
                0f
            )
            animMoveToLeft?.interpolator = DecelerateInterpolator()
            animMoveToLeft?.duration = 13000
            animMoveToLeft?.addListener(object :Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Passes control to the opposite animator, which closes the loop.
                override fun onAnimationEnd(animation: Animator) {
                    animMoveToRight?.start()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            Log.e(TAG, "bind: animMoveToLeft != null", )
        }

        if (animMoveToRight == null){
            animMoveToRight = ObjectAnimator.ofFloat(
                binding.listImage,
                "translationX",
                0f,
                -(binding.listImage.width.toFloat() - binding.ivBgImg.width)
            )
            animMoveToRight?.interpolator = DecelerateInterpolator()
            animMoveToRight?.duration = 13000
            animMoveToRight?.addListener(object : Animator.AnimatorListener{
                override fun onAnimationStart(animation: Animator) {

                }

                // The other half of the loop. Together the two take 26 s for a full cycle.
                override fun onAnimationEnd(animation: Animator) {
                    animMoveToLeft?.start()
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            Log.e(TAG, "bind: animMoveToRight != null", )
        }

        Log.e(TAG, "bindCustomVH: animMoveToRight = ${animMoveToRight == null}", )
        // Starting only when neither animator is running keeps repeated calls from restarting the
        // carousel from its first frame.
        if (animMoveToRight != null && !animMoveToRight!!.isRunning && animMoveToLeft?.isRunning != true) {
            // The loop always starts from translationX 0.
            animMoveToRight?.start()
            Log.e(TAG, "bindCustomVH: 应该执行滚动动画 ${animMoveToRight == null}", )
        }
    }

    /**
     * Adds one photo path to the end of the picker's list, the local list and the map, then
     * refreshes the ImageViews.
     */
    fun updateImageList(imagePath: String) {
        selectPhotoVH?.updateImageList(imagePath)
        imageListCropAfter.add(imagePath)
        dealImageList(images = imageListCropAfter, canSelectPhotoCount = canSelectPhotoCount)
            .let { list ->
                imageViewList?.let {
                    putImageViewFromList(list,images = imageViewList!!)
                }
            }
        if (widgetCustomBean.resourceImgPathMap == null) {
            widgetCustomBean.resourceImgPathMap = HashMap()
        }
        // Uses the current size as the new key, which works because deletions renumber the keys to
        // 0 to n-1. With 3 entries keyed 0 to 2, the new path gets key 3.
        widgetCustomBean.resourceImgPathMap?.put(widgetCustomBean.resourceImgPathMap?.size!!, imagePath)
    }

    override fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {
        super.initDefaultConfig(widgetCustomBean)
        // Black is the default background for this widget.
        widgetCustomBean.bgColor = Color.parseColor("#000000")
    }
}
