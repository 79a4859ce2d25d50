/*
 * Holds a widget's customization state in widgetCustomBean and draws background and image choices
 * into ImageViews as the user picks them. Each background setter writes the bean first. It then
 * draws a rounded bitmap sized by the widget's style from WidgetConfig.widgetStyleMap, and
 * refreshes the sibling bgColorVH and transparentBgVH holders so their controls match. Background
 * choices arrive as a string code, which the two setSelectedBg methods dispatch on. Album access
 * checks camera and image-read permissions first; when they are missing, a tips dialog's confirm
 * button requests them before the album opens.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.base

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.ImageView

import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.BgColorVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.EventNameVH
import com.norrezo.magic.deskComponent.adapter.viewholder.customVH.TransparentBgVH
import com.norrezo.magic.deskComponent.configure.WidgetConfig
import com.norrezo.magic.deskComponent.configure.WidgetCustomBean
import com.norrezo.magic.deskComponent.view.WidgetCustomActivity
import com.norrezo.magic.util.ApplyPermissionHelper
import com.norrezo.magic.util.createRoundedBitmap
import com.norrezo.magic.util.dp2px
import com.norrezo.magic.widget.PermissionTipsDialog
import com.hjq.permissions.XXPermissions

open class BaseWidgetVH(val widgetType: String, view: View) : BaseViewHolder(view) {

    /**
     * Passed as the radius argument to createRoundedBitmap for every rounded background, and
     * subclasses override it, as the big widget holder does with 0.05.
     */
    open var indexColorRadius = 0.085f

    var viewHolderList: ArrayList<BaseViewHolder>? = null
    /**
     * The sibling holders are optional, and every refresh reaches them through safe calls, so a
     * null holder just skips its refresh.
     */
    var bgColorVH: BgColorVH? = null
    var transparentBgVH: TransparentBgVH? = null
    var eventNameVH: EventNameVH? = null

    /**
     * Collects the user's choices: the color setters clear bgImagePath, and the default-background
     * setters reset bgColor to 0 with a null path.
     */
    var widgetCustomBean = WidgetCustomBean(widgetType = widgetType)

    var actionInfo: String? = null
    /**
     * When false, bind leaves the bean as it is instead of applying initDefaultConfig.
     */
    var isLoadDefaultWidgetCustom = true

    override fun bind() {
        if (isLoadDefaultWidgetCustom) {
            initDefaultConfig(widgetCustomBean)
        }
    }

    /**
     * Empty hook where subclasses fill the bean with their defaults; it runs on every bind while
     * isLoadDefaultWidgetCustom is true.
     */
    open fun initDefaultConfig(widgetCustomBean: WidgetCustomBean) {

    }

    /**
     * 设置颜色和图片的选中效果
     */
    fun setSelectedBgByDefaultColor(
        context: WidgetCustomActivity,
        selectedBg: String,
        defaultColorStr: String,
        imageView: ImageView,
        requestCode: Int
    ) {
        // selectedBg is a code: "-1" is the default, "0" opens the album, a leading # is a color
        // and anything else is a file path. For example, "#FF3366" is parsed and painted as a
        // solid rounded color, and a malformed # string makes Color.parseColor throw.
        when {
            selectedBg == "-1" -> setDefaultBgColor(imageView, defaultColorStr)
            selectedBg == "0" -> {
                // 点击相册，选择壁纸图片，完成
                openAlbumGetSinglePhoto(context, requestCode)
            }

            selectedBg.startsWith("#") -> {
                setBgSelectedColor(imageView, Color.parseColor(selectedBg))
            }

            else -> {
                setBgImage(selectedBg, imageView)
            }
        }
    }

    fun setSelectedBgByDefaultImage(
        context: WidgetCustomActivity,
        selectedBg: String,
        defaultImageRes: Int,
        imageView: ImageView,
        requestCode: Int
    ) {
        // Same codes as above, except that "-1" draws the given drawable resource instead of a
        // default color.
        when {
            selectedBg == "-1" -> setBgImageByDefaultImgRes(context, defaultImageRes, imageView)
            selectedBg == "0" -> {
                // 点击相册，选择壁纸图片，完成
                openAlbumGetSinglePhoto(context, requestCode)
            }

            selectedBg.startsWith("#") -> {
                setBgSelectedColor(imageView, Color.parseColor(selectedBg))
            }

            else -> {
                setBgImage(selectedBg, imageView)
            }
        }
    }

    /**
     * The path is stored even when decoding fails, and the sibling holders are refreshed either
     * way.
     */
    fun setBgImage(
        bgImage: String,
        imageView: ImageView
    ) {
        widgetCustomBean.bgImagePath = bgImage
        val aBitmap = BitmapFactory.decodeFile(bgImage)
        if (aBitmap != null) {
            // Only the "2x2" style (145x145 dp) and the "2x4" style (255x145 dp) draw; any other
            // style leaves the view's current image in place.
            if (WidgetConfig.widgetStyleMap[widgetType] == "2x2") {
                val bitmap1 = aBitmap.createRoundedBitmap(
                    dp2px(145.0f).toInt(),
                    dp2px(145.0f).toInt(), indexColorRadius
                )
                imageView.setImageBitmap(bitmap1)
            } else if (WidgetConfig.widgetStyleMap[widgetType] == "2x4") {
                val bitmap1 = aBitmap.createRoundedBitmap(
                    dp2px(255.0f).toInt(),
                    dp2px(145.0f).toInt(), indexColorRadius
                )
                imageView.setImageBitmap(bitmap1)
            }
        }
        // 刷新背景色与透明背景设置项
        bgColorVH?.updateImgBg(bgImage)
        transparentBgVH?.bind()
    }

    fun setBgImageByDefaultImgRes(
        context: Context,
        resInt: Int,
        imageView: ImageView
    ) {
        // A null path together with color 0 marks the default background in the bean.
        widgetCustomBean.bgImagePath = null
        widgetCustomBean.bgColor = 0
        // If decoding returns null, the view keeps its image and background while the bean is
        // still reset.
        val aBitmap = BitmapFactory.decodeResource(context.resources, resInt)
        if (aBitmap != null) {
            if (WidgetConfig.widgetStyleMap[widgetType] == "2x2") {
                val bitmap1 = aBitmap.createRoundedBitmap(
                    dp2px(145.0f).toInt(),
                    dp2px(145.0f).toInt(), indexColorRadius
                )
                imageView.setImageBitmap(bitmap1)
            } else if (WidgetConfig.widgetStyleMap[widgetType] == "2x4") {
                val bitmap1 = aBitmap.createRoundedBitmap(
                    dp2px(255.0f).toInt(),
                    dp2px(145.0f).toInt(), indexColorRadius
                )
                imageView.setImageBitmap(bitmap1)
            }
            // 设置透明，重置背景
            imageView.setBackgroundColor(Color.TRANSPARENT)
        }
        // 设置透明背景
        transparentBgVH?.bind()
    }

    fun setBgImageByDefaultDrawable(
        resInt: Int,
        imageView: ImageView
    ) {
        widgetCustomBean.bgImagePath = null
        widgetCustomBean.bgColor = 0
        // The drawable is set only once the view has been laid out; before that the bean is reset
        // but the image is left unchanged.
        if (imageView.width > 0 && imageView.height > 0) {
            imageView.setImageResource(resInt)
        }
        transparentBgVH?.bind()
    }

    fun setTargetImage(
        imageType: Int,
        targetImage: String,
        imageView: ImageView
    ) {
        // The map is created lazily, and each imageType keeps one path, so a later call replaces
        // the earlier one.
        if (widgetCustomBean.resourceImgPathMap == null) {
            widgetCustomBean.resourceImgPathMap = HashMap()
        }
        widgetCustomBean.resourceImgPathMap?.put(imageType, targetImage)
        // A file that fails to decode yields a null bitmap, which clears the view.
        imageView.setImageBitmap(BitmapFactory.decodeFile(targetImage))
    }

    /**
     * 点击获取单张图片
     */
    fun openAlbumGetSinglePhoto(
        context: WidgetCustomActivity,
        requestCode: Int
    ) {
        val permissionPairArray = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES
        )
        // 先检查权限，再打开相册
        if (XXPermissions.isGranted(context, permissionPairArray)) {
            context.openAlbum(requestCode)
        } else {
            // maxSelectable = 0 tells the dialog path to open the album in single-photo mode.
            showPermissionTipsDialog(
                context,
                permissionPairArray,
                requestCode,
                maxSelectable = 0
            )
        }
    }

    /**
     * 点击获取多张图片
     */
    fun openAlbumGetPhotos(
        context: WidgetCustomActivity,
        requestCode: Int,
        maxSelectable: Int
    ) {
        val permissionPairArray = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES
        )
        // 先检查权限，再打开相册
        if (XXPermissions.isGranted(context, permissionPairArray)) {
            context.openAlbum(requestCode, maxSelectable)
        } else {
            showPermissionTipsDialog(
                context,
                permissionPairArray,
                requestCode,
                maxSelectable
            )
        }
    }

    private fun showPermissionTipsDialog(
        activity: WidgetCustomActivity,
        permissionPairArray: Array<out String>,
        chooseAlbumPhotoRequestCode: Int,
        maxSelectable: Int
    ) {
        val permissionTipsDialog =
            PermissionTipsDialog(
                activity,
                "“麦禾壁纸”想访问您的照片",
                "麦禾壁纸需要您开启相机和存储权限以使用图片选取功能"
            )
        permissionTipsDialog.show()
        // Only this confirm button continues the flow; it closes the dialog before asking for
        // permissions.
        permissionTipsDialog.binding.confirmTv.setOnClickListener {
            permissionTipsDialog.dismiss()
            // The lambda handed to checkPermission opens the album, so the album opens from there
            // and not directly from the click.
            ApplyPermissionHelper().checkPermission(activity, permissionPairArray) {
                // 0 selects the single-photo openAlbum overload, so a multi-photo request with
                // maxSelectable 0 ends up in single mode after this dialog.
                if (maxSelectable == 0) {
                    activity.openAlbum(chooseAlbumPhotoRequestCode)
                } else {
                    activity.openAlbum(chooseAlbumPhotoRequestCode, maxSelectable)
                }
            }
        }
    }

    /** 设置选中的颜色 */
    fun setBgSelectedColor(ivBgImg: ImageView, selectedColor: Int) {
        // Clearing the path means the bean records only the color for this choice.
        widgetCustomBean.bgColor = selectedColor
        widgetCustomBean.bgImagePath = null
        if (WidgetConfig.widgetStyleMap[widgetType] == "2x2") {
            // Builds a solid bitmap at the style's size, fills it with the color, then rounds it
            // the same way as image backgrounds.
            val outputBitmap = Bitmap.createBitmap(
                dp2px(145.0f).toInt(), dp2px(
                    145.0f
                ).toInt(), Bitmap.Config.ARGB_8888
            )
            outputBitmap.eraseColor(selectedColor)
            val bitmap1 = outputBitmap.createRoundedBitmap(
                dp2px(145.0f).toInt(),
                dp2px(145.0f).toInt(), indexColorRadius
            )
            ivBgImg.setImageBitmap(bitmap1)
        } else if (WidgetConfig.widgetStyleMap[widgetType] == "2x4") {
            val outputBitmap = Bitmap.createBitmap(
                dp2px(255.0f).toInt(), dp2px(
                    145.0f
                ).toInt(), Bitmap.Config.ARGB_8888
            )
            outputBitmap.eraseColor(selectedColor)
            val bitmap1 = outputBitmap.createRoundedBitmap(
                dp2px(255.0f).toInt(),
                dp2px(145.0f).toInt(), indexColorRadius
            )
            ivBgImg.setImageBitmap(bitmap1)
        }
        // Choosing a color switches the transparent option off before that holder rebinds.
        transparentBgVH?.transparentBgChange?.invoke(false)
        transparentBgVH?.bind()
    }

    /** 点击默认颜色 */
    private fun setDefaultBgColor(
        ivBgImg: ImageView,
        defaultColorStr: String
    ) {
        // The default color goes only into the bean; the view's image is cleared rather than drawn
        // with that color.
        ivBgImg.setImageBitmap(null)
        widgetCustomBean.bgImagePath = null
        widgetCustomBean.bgColor = Color.parseColor(defaultColorStr)
        transparentBgVH?.transparentBgChange?.invoke(false)
        transparentBgVH?.bind()
    }

    private fun setDefaultBgImage(
        ivBgImg: ImageView,
        defaultColorStr: Int
    ) {
        ivBgImg.setImageResource(defaultColorStr)
        widgetCustomBean.bgImagePath = null
        widgetCustomBean.bgColor = 0
        transparentBgVH?.transparentBgChange?.invoke(false)
        transparentBgVH?.bind()
    }

    /** 是否透明背景 */
    fun setTransparentBg(isChecked: Boolean, ivBgImg: ImageView) {
        // GONE rather than INVISIBLE, so the view also gives up its layout space.
        if (isChecked) {
            ivBgImg.visibility = View.GONE
        } else {
            ivBgImg.visibility = View.VISIBLE
        }
        widgetCustomBean.isBgTransparent = isChecked
    }
}
