package com.norrezo.magic.wallpaper

import android.Manifest
import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.norrezo.magic.util.ApplyPermissionHelper
import com.norrezo.magic.util.FileCopyUtil
import com.norrezo.magic.widget.LoadingDialog
import com.norrezo.magic.widget.MyToast
import com.norrezo.magic.widget.PermissionTipsDialog
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * Coroutines launched here belong to the caller's lifecycle scope, so a running download is
 * cancelled when that lifecycle is destroyed.
 */
class WallpaperDownloadHelper(private val lifecycleScope: LifecycleCoroutineScope) {
    private var downloadCallback: DownloadCallback? = null
    /**
     * Created on the first download and reused afterwards, so it stays bound to the Context passed
     * on that first call.
     */
    var loadingDialog: LoadingDialog? = null

    interface DownloadCallback {
        fun onSuccess(filePath: String)
    }

    fun downloadFile(
        mContext: Context,
        fileUrl: String,
        filePath: String,
        downloadCallback: DownloadCallback
    ) {
        this.downloadCallback = downloadCallback
        // An empty URL stops here with an error toast, so no permission check or dialog happens.
        if (fileUrl.isEmpty()) {
            MyToast(mContext, "数据错误，无法下载").show()
            return
        }
        val permissions = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
        )
        // Downloads straight away only when every listed permission is granted; otherwise the tips
        // dialog comes first.
        if (XXPermissions.isGranted(mContext, permissions)) {
            toDownloadFile(mContext, filePath, fileUrl, downloadCallback)
        } else {
            showPermissionTipsDialog(mContext, permissions, filePath, fileUrl, downloadCallback)
        }
    }

    fun toDownloadFile(mContext: Context, filePath: String, fileUrl: String, downloadCallback: DownloadCallback?) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(mContext, "正在保存")
        }
        loadingDialog?.show()
        // The launch body runs on the scope's main dispatcher and only the withContext block runs
        // on IO, so the toasts, dialog dismissal and callback below run on the main thread.
        lifecycleScope.launch {
            try {
                withContext(Dispatchers.IO) {
                    val file = File(filePath)
                    val url = URL(fileUrl)
                    val connection = url.openConnection() as HttpURLConnection
                    // The finally block disconnects even when connecting, reading or writing
                    // throws.
                    try {
                        connection.connect()
                        connection.inputStream.use { inputStream ->
                            FileOutputStream(file).use { outputStream: OutputStream ->
                                val buffer = ByteArray(8192)
                                var bytesRead: Int
                                // read returns -1 at end of stream, which ends the loop, and each
                                // pass writes only the bytes actually read; for example, a
                                // 9192-byte body is written as 8192 bytes, then 1000.
                                while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                                    outputStream.write(buffer, 0, bytesRead)
                                }
                            }
                        }
                    } finally {
                        connection.disconnect()
                    }
                    // Runs only after the whole body is written and the connection is closed.
                    FileCopyUtil.putFileToGallery(mContext, file)
                }
                MyToast(mContext, "保存成功\r\n可在本地相册查看").show()
                loadingDialog?.dismiss()
                downloadCallback?.onSuccess(filePath)
            } catch (e: Exception) {
                MyToast(mContext, "保存失败\r\n${e.message}").show()
                loadingDialog?.dismiss()
                File(filePath).delete()
            }
        }
    }

    private fun showPermissionTipsDialog(
        mContext: Context, permissions: Array<String>, filePath: String, fileUrl: String,
        downloadCallback: DownloadCallback
    ) {
        val tipsDialog = PermissionTipsDialog(
            mContext,
            "“麦禾壁纸”想访问您的存储权限",
            "麦禾壁纸需要您开启存储权限来完成壁纸文件保存或设置壁纸功能"
        )
        tipsDialog.show()
        // The download is reached from this dialog only through this confirm click, via the lambda
        // handed to checkPermission.
        tipsDialog.binding.confirmTv.setOnClickListener {
            tipsDialog.dismiss()
            ApplyPermissionHelper().checkPermission(mContext, permissions) {
                toDownloadFile(mContext, filePath, fileUrl, downloadCallback)
            }
        }
    }
}
