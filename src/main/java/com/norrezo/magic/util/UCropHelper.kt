/*
 * Opens a crop screen for a local image file at a fixed aspect ratio chosen by cropType. The
 * result is written to a new file in the app's external Pictures directory. startCrop builds the
 * shared crop options and turns the source path into a file Uri. It then builds the output Uri
 * from a time-based name plus the source's extension, so the cropped file keeps the original image
 * type.
 */
package com.norrezo.magic.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import com.telmelio.ucrop.util.FileUtils
import java.io.File

class UCropHelper{

    /**
     * 开启 Ucrop 裁剪
     * @param activity    当前页面 （方便回调）
     * @param path        要裁剪的图片
     * @param cropType    裁剪类型
     */
    fun startCrop(activity: Activity, path: String, cropType: Int = 1) {
        val options = UCrop.Options().apply {
            setCircleDimmedLayer(false) //圆形裁剪
            setDragFrameEnabled(false) //裁剪框拖动
            setCompressionQuality(50) //压缩比例
            setFreeStyleCropEnabled(false) //可拉伸
            setShowCropFrame(true) // 显示裁剪框
            setCropFrameColor(Color.TRANSPARENT) // 裁剪框透明
            setShowCropGrid(false) // 不显示裁剪框内辅助格子
        }
        val sourceUri = getInputUri(path)
        val destinationUri = getOutputUri(activity, path)
        // Only 1, 2 and 3 are handled; any other cropType builds both Uris but starts no crop.
        when (cropType) {
            1 -> UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(1F, 1F)     //正方形
                .withOptions(options)
                .start(activity)

            2 -> UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(16F, 9F)    //横版
                .withOptions(options)
                .start(activity)

            3 -> UCrop.of(sourceUri, destinationUri)
                .withAspectRatio(9F, 16F)    //手机竖版图
                .withOptions(options)
                .start(activity)
        }
    }


    /**
     * 获取裁剪后图片的输出路径
     */
    fun getOutputUri(context: Context, path: String): Uri {
        val cacheDir = getDiskCacheDir(context)
        val imgType = getImageTypeFromPath(path)
        val originalFilename = getCreateFileName("IMG_")
        // For the source "/sdcard/a.png", the output is a file named IMG_ followed by the
        // formatted time and ".png", inside the Pictures directory.
        return Uri.fromFile(File(cacheDir, originalFilename + imgType))
    }

    /**
     * 获取要裁剪图片的输入路径
     */
    fun getInputUri(path: String): Uri {
        return Uri.fromFile(File(path))
    }

    /**
     * 根据图片路径获取图片后缀
     */
    fun getImageTypeFromPath(path: String): String {
        // A file name with no dot defaults to ".jpg". Otherwise everything after the last dot is used,
        // e.g. "/sdcard/a.png" gives ".png".
        val name = path.substringAfterLast('/')
        if (!name.contains(".")) return ".jpg"
        val split = name.split(".")
        if (split.isNotEmpty()) return "." + split[split.size - 1]
        return ".jpg"
    }

    /**
     * 获取缓存路径
     */
    private fun getDiskCacheDir(ctx: Context): String {
        // getExternalFilesDir returns null when shared storage is unavailable, and the !! then
        // throws.
        return ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.path
    }

    /**
     * 根据当前时间创建文件名
     */
    private fun getCreateFileName(prefix: String): String {
        val nowTime = System.currentTimeMillis()
        // The name depends only on the current time as formatted by FileUtils.sf; getOutputUri
        // adds the extension.
        return prefix + FileUtils.sf.format(nowTime)
    }
}
