/*
 * After a download succeeds, sets the downloaded file as the video ring for the selected contacts
 * through the detail activity, then dismisses that activity's ring dialog if one exists.
 */
package com.norrezo.magic.callshow

import com.norrezo.magic.callshow.bean.ContactBean
import com.norrezo.magic.callshow.utils.DownloadHelper
import com.norrezo.magic.callshow.widget.SetCallVideoRingDialog

class SetContactVideoRingCallback(val activity: CallShowDetailActivity, val selectList: ArrayList<ContactBean>) : DownloadHelper.DownloadCallback {
    override fun onSuccess(filePath: String) {
        activity.setContactVideoRing(activity = activity, selectList, filePath = filePath)
        activity.setCallVideoRingDialog?.dismiss()
    }
}
