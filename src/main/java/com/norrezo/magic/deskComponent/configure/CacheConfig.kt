/*
 * Stores lists as JSON files through FileCache, keyed by a file name such as MY_WIDGET_LIST. Gson
 * serializes on write and parses back into an ArrayList on read, and isHaveCache only checks for a
 * file of that name under filesDir.
 */
package com.norrezo.magic.deskComponent.configure

import android.content.Context
import com.norrezo.magic.util.FileCache
import com.norrezo.magic.util.GsonUtil
import com.google.gson.reflect.TypeToken
import java.io.File

object CacheConfig {
    //缓存的壁纸桌面组件配置信息
    const val MY_WIDGET_LIST = "my_widget_list.json"
    //缓存城市空气质量和天气的信息列表
    const val CITY_LIST = "city_list.json"

    fun <T> cache(context: Context, type: String, result: List<T>?) {
        // A null list writes nothing and leaves any older file as it is; an empty list is written
        // as [].
        result?.also { data ->
            val dataJson = GsonUtil.gson.toJson(data)
            FileCache.cacheData(context, dataJson, type)
        }
    }

    /**
     * reified T lets the TypeToken keep the element type. The read returns null when FileCache
     * gives back nothing.
     */
    inline fun <reified T> read(context: Context, type: String): ArrayList<T>? {
        val listDataJson = FileCache.readData(context, type)
        if (listDataJson.isNotEmpty()) {
            return GsonUtil.gson.fromJson(
                listDataJson,
                object : TypeToken<ArrayList<T>?>() {}.type
            )
        }
        return null
    }

    fun isHaveCache(context: Context, type: String): Boolean {
        val cachePath = context.filesDir.absolutePath + "/$type"
        val cacheFile = File(cachePath)
        return cacheFile.exists()
    }
}
