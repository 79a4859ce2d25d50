/*
 * Tests a photo slot from pick to preview. With permissions granted, the upload tap starts a
 * GET_CONTENT picker with request code 21. The test returns a 400×200 PNG, which makes the screen
 * start UCropActivity with code 22. It launches the crop screen itself, confirms, and checks that
 * the saved crop is a 200×200 square. Handing that result back stores the path under key 21 in the
 * view holder's bean and shows a bitmap in the preview.
 */
package com.norrezo.magic.gallery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import com.norrezo.magic.Host
import com.norrezo.magic.R
import com.norrezo.magic.deskComponent.adapter.viewholder.widgetVH.SinglePhotoStyle01FixedVH
import com.norrezo.magic.deskComponent.view.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A photo slot: the picker, the crop screen at the asked ratio, and the picture in the preview. */
@RunWith(RobolectricTestRunner::class)
class PhotoCropTest {

    @Test
    fun pickedPhotoIsCroppedSquareAndShownInThePreview() {
        val app = RuntimeEnvironment.getApplication()
        // Granted up front, so the upload tap goes straight to the picker.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val screen = openCustom("单图照片01")
        row(screen, R.id.tv_upload).performClick()

        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        assertEquals(21, pick.requestCode)

        val photo = File(app.cacheDir, "photo.png")
        // A 400×200 image, twice as wide as high.
        photo.outputStream().use {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))

        val crop = shadowOf(screen).nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, crop.intent.component!!.className)
        assertEquals(22, crop.requestCode)
        // A started-for-result activity is only recorded, so the crop screen is launched by hand
        // with the same intent.
        val cropScreen = Host.launch(UCropActivity::class.java, crop.intent)
        Host.run(200)
        cropScreen.requireViewById<android.view.View>(R.id.confirmTv).performClick()
        Host.runUntil { cropScreen.isFinishing }
        val result = shadowOf(cropScreen)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val path = result.resultIntent.getStringExtra("com.zhihu.matisse.ImagePath")!!
        val cropped = BitmapFactory.decodeFile(path)
        // The crop is square at the shorter side: 400×200 gives 200×200.
        assertEquals(200, cropped.width)
        assertEquals(200, cropped.height)

        // The crop result is handed back to the customise screen under the crop request.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, result.resultIntent)
        val vh = screen.currentWidgetVH as SinglePhotoStyle01FixedVH
        // The path is stored under 21, the picker's request code.
        assertEquals(path, vh.widgetCustomBean.resourceImgPathMap!![21])
        assertNotNull((vh.binding.ivTargetImg.drawable as BitmapDrawable).bitmap)
    }
}
