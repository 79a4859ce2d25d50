/*
 * Bottom-sheet dialog that applies a WallpaperBean as the desktop wallpaper, the lock-screen
 * wallpaper or both. Each of the three buttons sends a target code (0, 1 or 2) through
 * showXiaomiTipDialog into handleSetWallpaper. That method picks the image or video URL by resType
 * and maps it to a file in the app's external downloads directory, reusing the file or downloading
 * it first. setWallpapers then sends images to setStaticWallpapers by target code and videos to
 * the live-wallpaper path. Both paths dismiss the dialog, and the optional listener hears only
 * about static ones.
 */
package com.norrezo.magic.widget

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Environment
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import androidx.lifecycle.LifecycleCoroutineScope
import com.norrezo.magic.R
import com.norrezo.magic.databinding.DialogSelectWallpaperTypeBinding
import com.norrezo.magic.util.Constant
import com.norrezo.magic.wallpaper.WallpaperDownloadHelper
import com.norrezo.magic.wallpaper.bean.WallpaperBean
import com.norrezo.magic.wallpaper.service.setStaticLockWallpaper
import com.norrezo.magic.wallpaper.service.setStaticSystemWallpaper
import com.norrezo.magic.wallpaper.service.setVideoLiveWallpaper
import com.norrezo.magic.wallpaper.service.setVideoLiveWallpaperByUrl
import java.io.File

/**
 * 选择壁纸类型的对话框，主要用于壁纸设置
 */
class SelectWallpaperTypeDialog(
    context: Context,
    lifecycleScope: LifecycleCoroutineScope,
    wallpaperBean: WallpaperBean
) : Dialog(context) {
    /**
     * Receives "桌面", "锁屏" or "all" for static wallpapers only; the video path never calls it.
     */
    var listener: OnSetWallpaperListener? = null
    val binding: DialogSelectWallpaperTypeBinding

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DialogSelectWallpaperTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.BOTTOM
        }.also {
            window?.attributes = it
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            // Adds the custom enter/exit animation and a light 0.1 background dim.
            window?.setWindowAnimations(R.style.dialogWindowAnim)
            window?.setDimAmount(0.1f)
        }

        binding.tvCancel.setOnClickListener {
            dismiss()
        }

        // 0：桌面，1：锁屏，2：桌面和锁屏
        binding.tvDeskWallpaper.setOnClickListener {
            // Target codes are fixed per button and reach setStaticWallpapers as flag.
            showXiaomiTipDialog(context, 0, wallpaperBean, lifecycleScope)
        }

        binding.tvLockWallpaper.setOnClickListener {
            showXiaomiTipDialog(context, 1, wallpaperBean, lifecycleScope)
        }

        binding.tvAllWallpaper.setOnClickListener {
            showXiaomiTipDialog(context, 2, wallpaperBean, lifecycleScope)
        }
    }

    /**
     * Forwards unchanged to handleSetWallpaper; no tip dialog is shown here.
     */
    private fun showXiaomiTipDialog(context: Context, type: Int, wallpaperBean: WallpaperBean, lifecycleCoroutineScope: LifecycleCoroutineScope) {
        handleSetWallpaper(context, type, wallpaperBean, lifecycleCoroutineScope)
    }

    /**
     * 检查是否是小米的MIUI手机
     * @return true 代表是小米手机 false 代表不是小米手机
     */
    private fun isMIUI(): Boolean {
        val manufacturer = Build.MANUFACTURER
        return manufacturer.equals("Xiaomi", ignoreCase = true)
    }

    /**
     * 处理设置壁纸的逻辑
     *
     * @param context 上下文对象，用于访问系统服务和资源
     * @param type 壁纸类型，用于区分不同用途的壁纸设置
     * @param wallpaperBean 壁纸信息对象，包含壁纸的详细信息
     * @param lifecycleCoroutineScope 协程生命周期作用域，用于管理协程的生命周期
     */
    private fun handleSetWallpaper(
        context: Context,
        type: Int,
        wallpaperBean: WallpaperBean,
        lifecycleCoroutineScope: LifecycleCoroutineScope,
    ) {
        // resType 3 is an image taken from coverUrl and 4 is a video from videoUrl; any other
        // value shows a toast and stops.
        val fileInfo = when (wallpaperBean.resType) {
            3 -> extractFileInfo(wallpaperBean.coverUrl, "图片地址为空")
            4 -> extractFileInfo(wallpaperBean.videoUrl, "视频地址为空")
            else -> {
                MyToast(context, "壁纸类型不存在").show()
                return
            }
        } ?: return // 如果提取文件信息失败，则结束函数执行

        val (url, fileName) = fileInfo
        // File name comes from the URL's last segment: a URL ending in "a/b/c.mp4" saves to
        // "<downloads dir>/c.mp4".
        val savePath = "${getSavePath(context)}/$fileName" // 构建保存路径

        // 根据保存路径创建File对象
        val file = File(savePath)
        // 检查文件是否存在
        if (file.exists()) {
            // Any existing file with that name is used directly without downloading.
            setWallpapers(wallpaperBean.resType, type, context, savePath)
        } else {
            // The download runs in the given lifecycle scope; only the success callback is handled
            // here.
            val wallpaperDownloadHelper = WallpaperDownloadHelper(lifecycleCoroutineScope)
            wallpaperDownloadHelper.downloadFile(context, url, savePath, object : WallpaperDownloadHelper.DownloadCallback {
                override fun onSuccess(filePath: String) {
                    setWallpapers(wallpaperBean.resType, type, context, filePath)
                }
            })
        }
    }

    /**
     * 提取文件信息
     * @param url 文件的URL
     * @param errorMsg 当URL为空或解析失败时的错误消息
     * @return 如果URL有效且解析成功，则返回(URL, 文件名)对；否则返回null
     */
    private fun extractFileInfo(url: String?, errorMsg: String): Pair<String, String>? {
        return if (url.isNullOrEmpty()) {
            MyToast(context, errorMsg).show()
            null
        } else {
            try {
                // With no "/" lastIndexOf returns -1, so the whole URL becomes the file name.
                val fileName = url.substring(url.lastIndexOf("/") + 1)
                Pair(url, fileName)
            } catch (e: Exception) {
                MyToast(context, "文件名解析失败").show()
                e.printStackTrace()
                null
            }
        }
    }

    /**
     * 根据资源类型设置壁纸。
     *
     * @param resType 资源类型，用于区分是视频还是图片。
     * @param type 图片或视频的类型，用于进一步设置具体的壁纸类型。
     * @param context 应用的上下文，用于获取文件路径。
     * @param savePath 图片或视频的保存路径。
     */
    private fun setWallpapers(resType: Int, type: Int, context: Context, savePath: String) {
        // Reached only with 3 or 4, because handleSetWallpaper returns earlier for other types.
        when (resType) {
            // 当资源类型为图片时，设置静态壁纸
            3 -> {
                setStaticWallpapers(context, type, savePath)
            }
            // 当资源类型为视频时，获取保存路径并设置动态壁纸
            4 -> {
                // Stored before setLiveWallpaper runs; apply() updates the in-memory preferences
                // at once and writes to disk in the background.
                val sharedPreferences = context.getSharedPreferences("shared_live_wallpaper", Context.MODE_MULTI_PROCESS)
                sharedPreferences.edit().putString("live_wallpaper_path", savePath).apply()
                setLiveWallpaper(savePath)
            }
        }
    }

    /**
     * 设置静态壁纸。
     *
     * @param context 应用上下文，用于访问应用资源和状态。
     * @param flag 标志，用于指定设置壁纸的位置，如主屏幕或锁屏。
     * @param savePath 壁纸保存的文件路径。
     */
    private fun setStaticWallpapers(context: Context, flag: Int, savePath: String) {
        // Flags other than 0, 1 and 2 do nothing and leave the dialog open.
        when (flag) {
            // 设置桌面壁纸
            0 -> {
                context.setStaticSystemWallpaper(
                    savePath
                ) {
                    MyToast(context, "设置桌面壁纸成功").show()
                    dismiss()
                }
                // Called as soon as the setter call returns, not from its completion lambda, so it
                // does not wait for that lambda.
                listener?.onSetWallpaperSuccess("桌面")
            }

            // 设置锁屏壁纸
            1 -> {
                context.setStaticLockWallpaper(
                    savePath
                ) {
                    MyToast(context, "设置锁屏壁纸成功").show()
                    dismiss()
                }
                listener?.onSetWallpaperSuccess("锁屏")
            }

            // 设置所有壁纸（桌面和锁屏）
            2 -> {
                // 设置桌面壁纸，并在回调中关闭对话框
                context.setStaticSystemWallpaper(savePath) {
                    // Both lambdas in this case dismiss, and only the lock-screen one shows a
                    // toast; dismissing an already closed dialog has no effect.
                    dismiss()
                }
                // 设置锁屏壁纸，并在回调中显示成功消息并关闭对话框
                context.setStaticLockWallpaper(savePath) {
                    MyToast(context, "设置桌面和锁屏成功").show()
                    dismiss()
                }
                // Reports both targets with one "all" label.
                listener?.onSetWallpaperSuccess("all")
            }
        }
    }

    /**
     * 设置实时壁纸
     *
     * @param savePath 视频文件的保存路径，用于设置实时壁纸
     */
    private fun setLiveWallpaper(savePath: String) {
        // 通过路径设置视频实时壁纸
        context.setVideoLiveWallpaper(savePath)
        // 关闭当前界面或对话框
        dismiss()
    }

    /**
     * 通过视频URL设置实时壁纸
     *
     * @param url 视频的网络地址，用于指定要设置为壁纸的视频
     */
    private fun setLiveWallpaperByUrl(url: String) {
        // 设置视频URL，以便后续操作使用
        Constant.liveWallpaperVideoUrl = url
        // 通过URL设置视频实时壁纸
        context.setVideoLiveWallpaperByUrl()
        // 关闭当前界面或对话框
        dismiss()
    }

    /**
     * 获取应用程序专用的下载路径。
     *
     * @param context 应用程序的上下文环境。
     * @return 返回应用程序专用下载目录的绝对路径。
     */
    private fun getSavePath(context: Context): String {
        // 获取应用程序下载目录的文件对象
        val downloadFile = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // 将文件对象的绝对路径赋值给savePath变量
        val savePath = downloadFile!!.absolutePath
        // 返回下载目录的绝对路径
        return savePath
    }

    // 定义一个接口，用于处理设置壁纸成功的回调
    interface OnSetWallpaperListener {
        /**
         * type carries the target label passed by setStaticWallpapers.
         */
        fun onSetWallpaperSuccess(type: String)
    }
}
