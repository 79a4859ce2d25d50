/*
 * Memoizes the progress bitmaps built by PieBitmapUtils in two process-wide maps. Pies are keyed
 * by packed size and progress, and rings by size, progress and colour, both drawn against a max of
 * 100. The getters rebuild an entry when it is absent or has been recycled, and clearCache
 * recycles and drops every entry.
 */
package com.norrezo.magic.util.PieBitmap

import android.content.Context
import android.graphics.Bitmap
import android.util.SparseArray

class PieBitmapCache {

    companion object {
        private val cache = SparseArray<Bitmap>()
        private val ringCache = HashMap<String, Bitmap>()

        fun getPieBitmap(context: Context, sizeDp: Int, progress: Int): Bitmap {
            // Packs the size into the high bits and progress into the low 16 bits: sizeDp 40 and
            // progress 25 give 40 * 65536 + 25 = 2621465. Keys stay distinct only while progress
            // is within 0..65535.
            val key = (sizeDp shl 16) or progress
            var bitmap = cache[key]
            if (bitmap == null || bitmap.isRecycled) {
                bitmap = PieBitmapUtils.createPieBitmap(context, sizeDp, progress, 100)
                cache.put(key, bitmap)
            }
            return bitmap
        }

        /**
         *
         * Description：返回环形 Bitmap
         */
        fun getRingBitmap(context: Context, sizeDp: Int, progress: Int, colorStr: String): Bitmap {
            // Rings are kept apart from pies and keyed by size, progress and color.
            val key = "$sizeDp,$progress,$colorStr"
            var bitmap = ringCache[key]
            if (bitmap == null || bitmap.isRecycled) {
                bitmap = PieBitmapUtils.createRingBitmap(context, sizeDp, progress, 100, colorStr)
                ringCache[key] = bitmap

            }
            return bitmap
        }

        /**
         * Bitmaps handed out earlier are recycled here, so callers must fetch them again rather
         * than keep drawing them.
         */
        fun clearCache() {
            val size = cache.size()
            for ( i in 0..< size ) {
                val bitmap = cache.valueAt(i)
                if (bitmap != null && !bitmap.isRecycled) {
                    bitmap.recycle()
                }
            }
            cache.clear()
            for (bitmap in ringCache.values) {
                if (!bitmap.isRecycled) {
                    bitmap.recycle()
                }
            }
            ringCache.clear()
        }
    }

}
