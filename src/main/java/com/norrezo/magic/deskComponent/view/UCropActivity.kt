/*
 * Hosts the crop view: it reads the input and output Uris and the display options from the
 * launching Intent, loads the picture, and on confirm crops and saves it on an IO thread before
 * returning. Missing Uris or a failed load end the screen at once with RESULT_CANCELED, so a
 * caller only ever gets RESULT_OK together with a path. The confirm button is disabled while a
 * crop runs and is enabled again only if the crop fails, so a second tap cannot start a parallel
 * crop.
 */
package com.norrezo.magic.deskComponent.view

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.core.content.IntentCompat
import com.norrezo.magic.base.BaseActivity
import com.norrezo.magic.databinding.ActivityUcropBinding
import com.norrezo.magic.util.UCrop
import com.norrezo.magic.widget.MyToast
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The crop screen started by UCrop: the picture under a fixed-ratio frame, moved and zoomed by the user. Confirming writes the
 * cropped picture to the output file and returns its path in UCrop.EXTRA_OUTPUT_PATH; back
 * returns RESULT_CANCELED.
 */
class UCropActivity : BaseActivity() {

    private lateinit var binding: ActivityUcropBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        customColorMode(this, "#000000", false)
        binding = ActivityUcropBinding.inflate(mLayoutInflater)
        setContentView(binding.root)

        val inputUri = IntentCompat.getParcelableExtra(intent, UCrop.EXTRA_INPUT_URI, Uri::class.java)
        val outputUri = IntentCompat.getParcelableExtra(intent, UCrop.EXTRA_OUTPUT_URI, Uri::class.java)
        // Both Uris are required: without the input there is nothing to show, and without the
        // output there is nowhere to save the result.
        if (inputUri == null || outputUri == null) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        val cropImageView = binding.ucrop
        val ratioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f)
        val ratioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f)
        // A ratio is applied only when both parts are positive. The 0f defaults leave the view's
        // own aspect ratio and also rule out dividing by zero; for example, 16 and 9 give about
        // 1.78.
        if (ratioX > 0 && ratioY > 0) {
            cropImageView.setTargetAspectRatio(ratioX / ratioY)
        }
        cropImageView.setCircleDimmedLayer(intent.getBooleanExtra(UCrop.Options.EXTRA_CIRCLE_DIMMED_LAYER, false))
        cropImageView.setShowCropFrame(intent.getBooleanExtra(UCrop.Options.EXTRA_SHOW_CROP_FRAME, true))
        cropImageView.setCropFrameColor(intent.getIntExtra(UCrop.Options.EXTRA_CROP_FRAME_COLOR, UCrop.Options.DEFAULT_CROP_FRAME_COLOR))
        cropImageView.setShowCropGrid(intent.getBooleanExtra(UCrop.Options.EXTRA_SHOW_CROP_GRID, true))

        // Loading can throw for a Uri that cannot be read; the screen has nothing to offer without
        // the picture, so it closes.
        try {
            cropImageView.setImageUri(inputUri, outputUri)
        } catch (e: Exception) {
            MyToast(mContext, "图片加载失败").show()
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        binding.backIv.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }

        binding.confirmTv.setOnClickListener {
            binding.confirmTv.isEnabled = false
            val quality = intent.getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, UCrop.Options.DEFAULT_COMPRESSION_QUALITY)
            // The format follows the output file's extension. A path ending in .png, in any letter
            // case, gives PNG; anything else, including a null path, gives JPEG. The quality value
            // only affects JPEG, because PNG is lossless.
            val format = if (outputUri.path?.endsWith(".png", true) == true) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            // The crop reads and writes files, so it runs off the main thread.
            lifecycleScope.launch {
                try {
                    val resultUri = withContext(Dispatchers.IO) { cropImageView.cropAndSaveImage(format, quality) }
                    // The caller reads the saved file's path, not its Uri, from EXTRA_OUTPUT_PATH.
                    setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_PATH, resultUri.path))
                    finish()
                } catch (e: Exception) {
                    binding.confirmTv.isEnabled = true
                    MyToast(mContext, "裁剪失败，请重试").show()
                }
            }
        }
    }
}
