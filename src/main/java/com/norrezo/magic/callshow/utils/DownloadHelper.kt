/*
 * Downloads a URL into a local file after a storage and video permission check, showing a loading
 * dialog and toasts. downloadFile validates the URL and then asks ApplyPermissionHelper. In the
 * lambda passed to that helper, it shows the dialog and launches a coroutine. The coroutine
 * streams the HTTP body to the file on the IO dispatcher, then reports back on the scope's
 * dispatcher. onSuccess runs only when the copy finishes without an exception.
 */
package com.norrezo.magic.callshow.utils

import android.Manifest
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.norrezo.magic.util.ApplyPermissionHelper
import com.norrezo.magic.widget.LoadingDialog
import com.norrezo.magic.widget.MyToast
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//用于下载文件
class DownloadHelper(
    private val lifecycleScope: LifecycleCoroutineScope
) {
    /**
     * Created on the first call that reaches the permission lambda and reused afterwards, so it
     * keeps that first call's context.
     */
    internal var loadingDialog: LoadingDialog? = null
    private var downloadCallback: DownloadCallback? = null
    interface DownloadCallback {
        fun onSuccess(filePath: String)
    }

    //获取网络视频文件
    fun downloadFile(
        mContext:Context,
        fileUrl: String,
        filePath: String,
        downloadCallback: DownloadCallback
    ) {
        this.downloadCallback= downloadCallback
        // An empty URL stops here, before any permission request or dialog.
        if (fileUrl.isEmpty()) {
            MyToast(mContext, "数据错误，无法下载").show()
            return
        }
        ApplyPermissionHelper().checkPermission(
            mContext, arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_VIDEO
            )
        ) {
            //初始化Dialog
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(mContext, "正在保存")
            }
            loadingDialog?.show()
            // Tied to the lifecycle scope, so the download is cancelled with that lifecycle.
            lifecycleScope.launch {
                try {
                    val file = File(filePath)
                    withContext(Dispatchers.IO) {
                        val url = URL(fileUrl)
                        val connection = url.openConnection() as HttpURLConnection
                        try {
                            connection.connect()
                            // use closes both streams even when reading or writing throws.
                            connection.inputStream.use { inputStream ->
                                FileOutputStream(file).use { fileOutputStream ->
                                    val buffer = ByteArray(8192)
                                    var bytesRead: Int
                                    // read returns -1 at end of stream; a 20000-byte body read in
                                    // full chunks takes writes of 8192, 8192 and 3616.
                                    while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                                        fileOutputStream.write(buffer, 0, bytesRead)
                                    }
                                }
                            }
                        } finally {
                            connection.disconnect()
                        }
                    }
                    MyToast(mContext, "保存成功").show()
                    loadingDialog?.dismiss()
                    downloadCallback.onSuccess(filePath)
                } catch (e: Exception) {
                    MyToast(mContext, "保存失败\r\n${e.message}").show()
                    loadingDialog?.dismiss()
                }
            }
        }
    }
}
