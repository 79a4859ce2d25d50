/*
 * Once the download finishes, applies the saved file as the video ring for the selected contacts,
 * then dismisses the activity's dialog if present.
 */
package com.norrezo.magic.wallpaper

import com.norrezo.magic.callshow.bean.ContactBean
import com.norrezo.magic.callshow.utils.DownloadHelper

internal class ContactRingDownloadCallback(
    private val activity: WallpaperDetailActivity,
    private val selectList: ArrayList<ContactBean>
) : DownloadHelper.DownloadCallback {

    override fun onSuccess(filePath: String) {
        activity.setContactVideoRing(selectList, filePath)
        activity.setCallVideoRingDialog?.dismiss()
    }
}
