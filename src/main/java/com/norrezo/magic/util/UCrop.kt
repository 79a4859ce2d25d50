package com.norrezo.magic.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * Builder for the crop screen: UCrop.of(source, destination).withAspectRatio(x, y)
 * .withOptions(options).start(activity). The screen writes the cropped image to destination and
 * returns its path in the result extra EXTRA_OUTPUT_PATH, under the request code REQUEST_CROP
 * (callers set it before each start to tell their crop slots apart).
 */
class UCrop private constructor(source: Uri, destination: Uri) {

    private val cropOptionsBundle = Bundle().apply {
        putParcelable(EXTRA_INPUT_URI, source)
        putParcelable(EXTRA_OUTPUT_URI, destination)
    }

    fun withAspectRatio(x: Float, y: Float): UCrop {
        cropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_X, x)
        cropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y)
        return this
    }

    fun withOptions(options: Options): UCrop {
        cropOptionsBundle.putAll(options.optionBundle)
        return this
    }

    fun start(activity: Activity) {
        activity.startActivityForResult(Intent().setClassName(activity, CROP_ACTIVITY).putExtras(cropOptionsBundle), REQUEST_CROP)
    }

    class Options {
        val optionBundle = Bundle()

        fun setCircleDimmedLayer(isCircle: Boolean) = optionBundle.putBoolean(EXTRA_CIRCLE_DIMMED_LAYER, isCircle)

        fun setDragFrameEnabled(enabled: Boolean) = optionBundle.putBoolean(EXTRA_DRAG_FRAME, enabled)

        fun setCompressionQuality(quality: Int) = optionBundle.putInt(EXTRA_COMPRESSION_QUALITY, quality)

        fun setFreeStyleCropEnabled(enabled: Boolean) = optionBundle.putBoolean(EXTRA_FREE_STYLE_CROP, enabled)

        fun setShowCropFrame(show: Boolean) = optionBundle.putBoolean(EXTRA_SHOW_CROP_FRAME, show)

        fun setCropFrameColor(color: Int) = optionBundle.putInt(EXTRA_CROP_FRAME_COLOR, color)

        fun setShowCropGrid(show: Boolean) = optionBundle.putBoolean(EXTRA_SHOW_CROP_GRID, show)
    }

    companion object {
        /** Request code of the next start(activity); callers change it per crop slot. */
        @JvmField
        var REQUEST_CROP = 69

        /** The crop screen (binds ActivityUcropBinding). */
        const val CROP_ACTIVITY = "com.norrezo.magic.util.UCropActivity"

        private const val PREFIX = "com.norrezo.magic.ucrop"
        const val EXTRA_INPUT_URI = "$PREFIX.InputUri"
        const val EXTRA_OUTPUT_URI = "$PREFIX.OutputUri"
        const val EXTRA_ASPECT_RATIO_X = "$PREFIX.AspectRatioX"
        const val EXTRA_ASPECT_RATIO_Y = "$PREFIX.AspectRatioY"
        const val EXTRA_CIRCLE_DIMMED_LAYER = "$PREFIX.CircleDimmedLayer"
        const val EXTRA_DRAG_FRAME = "$PREFIX.DragFrameEnabled"
        const val EXTRA_COMPRESSION_QUALITY = "$PREFIX.CompressionQuality"
        const val EXTRA_FREE_STYLE_CROP = "$PREFIX.FreeStyleCrop"
        const val EXTRA_SHOW_CROP_FRAME = "$PREFIX.ShowCropFrame"
        const val EXTRA_CROP_FRAME_COLOR = "$PREFIX.CropFrameColor"
        const val EXTRA_SHOW_CROP_GRID = "$PREFIX.ShowCropGrid"

        /** Result extra holding the cropped file's path (the key the callers read). */
        const val EXTRA_OUTPUT_PATH = "com.zhihu.matisse.ImagePath"

        @JvmStatic
        fun of(source: Uri, destination: Uri): UCrop = UCrop(source, destination)
    }
}
