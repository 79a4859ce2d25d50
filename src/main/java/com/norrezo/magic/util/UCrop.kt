package com.norrezo.magic.util

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import com.norrezo.magic.deskComponent.view.UCropActivity

/**
 * Starts the crop screen for one picture. The cropped file is written to the destination and its
 * path comes back to onActivityResult under REQUEST_CROP, in the extra EXTRA_OUTPUT_PATH.
 */
class UCrop private constructor(source: Uri, destination: Uri) {

    companion object {
        /**
         * The request code of the next crop. The customise screen sets it before each crop, so
         * every picture slot gets its result under its own code.
         */
        var REQUEST_CROP = 69

        const val EXTRA_INPUT_URI = "com.norrezo.magic.ucrop.InputUri"
        const val EXTRA_OUTPUT_URI = "com.norrezo.magic.ucrop.OutputUri"
        const val EXTRA_ASPECT_RATIO_X = "com.norrezo.magic.ucrop.AspectRatioX"
        const val EXTRA_ASPECT_RATIO_Y = "com.norrezo.magic.ucrop.AspectRatioY"

        /**
         * Result extra holding the path of the cropped file.
         */
        const val EXTRA_OUTPUT_PATH = "com.zhihu.matisse.ImagePath"

        fun of(source: Uri, destination: Uri): UCrop {
            return UCrop(source, destination)
        }
    }

    private val cropOptionsBundle = Bundle().apply {
        putParcelable(EXTRA_INPUT_URI, source)
        putParcelable(EXTRA_OUTPUT_URI, destination)
    }

    /**
     * Fixes the crop frame to x:y, for example 16:9.
     */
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
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP)
    }

    private fun getIntent(activity: Activity): Intent {
        return Intent(activity, UCropActivity::class.java).putExtras(cropOptionsBundle)
    }

    /**
     * Look and behaviour of the crop frame.
     */
    class Options {
        companion object {
            const val EXTRA_COMPRESSION_QUALITY = "com.norrezo.magic.ucrop.CompressionQuality"
            const val EXTRA_CIRCLE_DIMMED_LAYER = "com.norrezo.magic.ucrop.CircleDimmedLayer"
            const val EXTRA_DRAG_FRAME = "com.norrezo.magic.ucrop.DragFrame"
            const val EXTRA_FREE_STYLE_CROP = "com.norrezo.magic.ucrop.FreeStyleCrop"
            const val EXTRA_SHOW_CROP_FRAME = "com.norrezo.magic.ucrop.ShowCropFrame"
            const val EXTRA_CROP_FRAME_COLOR = "com.norrezo.magic.ucrop.CropFrameColor"
            const val EXTRA_SHOW_CROP_GRID = "com.norrezo.magic.ucrop.ShowCropGrid"

            const val DEFAULT_COMPRESSION_QUALITY = 90
            const val DEFAULT_CROP_FRAME_COLOR = Color.WHITE
        }

        val optionBundle = Bundle()

        /**
         * JPEG quality of the cropped file, 0 to 100.
         */
        fun setCompressionQuality(quality: Int) {
            optionBundle.putInt(EXTRA_COMPRESSION_QUALITY, quality)
        }

        fun setCircleDimmedLayer(isCircle: Boolean) {
            optionBundle.putBoolean(EXTRA_CIRCLE_DIMMED_LAYER, isCircle)
        }

        /**
         * Whether the frame itself may be dragged; otherwise only the picture moves under it.
         */
        fun setDragFrameEnabled(enabled: Boolean) {
            optionBundle.putBoolean(EXTRA_DRAG_FRAME, enabled)
        }

        /**
         * Whether the frame may be resized freely, ignoring the aspect ratio.
         */
        fun setFreeStyleCropEnabled(enabled: Boolean) {
            optionBundle.putBoolean(EXTRA_FREE_STYLE_CROP, enabled)
        }

        fun setShowCropFrame(show: Boolean) {
            optionBundle.putBoolean(EXTRA_SHOW_CROP_FRAME, show)
        }

        fun setCropFrameColor(color: Int) {
            optionBundle.putInt(EXTRA_CROP_FRAME_COLOR, color)
        }

        fun setShowCropGrid(show: Boolean) {
            optionBundle.putBoolean(EXTRA_SHOW_CROP_GRID, show)
        }
    }
}
