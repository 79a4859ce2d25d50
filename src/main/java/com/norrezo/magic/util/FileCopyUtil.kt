/*
 * Publishes a file to the shared media collections in one of two ways, chosen by API level. From
 * Android 10 (Q), the item is inserted as pending under a relative path, the bytes are streamed
 * into it, and the pending flag is then cleared, so the gallery never lists a half-written file.
 * On earlier versions, the file is copied into the public directory, registered by its absolute
 * path, and a media scan is requested. Any exception makes the result null.
 */
package com.norrezo.magic.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File

object FileCopyUtil {

    /**
     * Copies a downloaded image or video into the shared gallery (MediaStore): Pictures/ or
     * Movies/ under the app's folder. Returns the new item's Uri, or null when it failed.
     */
    @JvmStatic
    fun putFileToGallery(context: Context, file: File): Uri? {
        if (!file.exists()) return null
        val extension = file.extension.lowercase()
        // The fallback applies only when the platform map has no entry: the listed video
        // extensions become video/<ext>, and anything else is treated as image/jpeg. For example,
        // an mkv the map lacks becomes video/mkv.
        val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
            ?: if (extension in listOf("mp4", "mov", "3gp", "webm", "mkv")) "video/$extension" else "image/jpeg"
        val isVideo = mimeType.startsWith("video")
        val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val directory = if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        }
        val resolver = context.contentResolver
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory + File.separator + Constant.TAG)
                values.put(MediaStore.MediaColumns.IS_PENDING, 1)
                // A null insert returns null before anything is written.
                val uri = resolver.insert(collection, values) ?: return null
                try {
                    resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
                } catch (e: Exception) {
                    // Removes the empty pending row so a failed copy leaves nothing in the
                    // gallery, then rethrows to the outer catch.
                    resolver.delete(uri, null, null)
                    throw e
                }
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(uri, values, null, null)
                uri
            } else {
                @Suppress("DEPRECATION")
                val dir = File(Environment.getExternalStoragePublicDirectory(directory), Constant.TAG)
                if (!dir.exists()) dir.mkdirs()
                val target = File(dir, file.name)
                // Skips the copy when the file already is the target, because copying a file onto
                // itself with overwrite deletes it before reading.
                if (target.absolutePath != file.absolutePath) file.copyTo(target, overwrite = true)
                @Suppress("DEPRECATION")
                values.put(MediaStore.MediaColumns.DATA, target.absolutePath)
                val uri = resolver.insert(collection, values)
                @Suppress("DEPRECATION")
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)))
                uri
            }
        } catch (e: Exception) {
            null
        }
    }
}
