/*
 * Fetches weather for a city code, using one JSON file per city as a cache, and loads the list of
 * selectable cities from the cache or from the bundled assets. Both functions switch to
 * Dispatchers.IO, so callers can invoke them from the main thread inside a coroutine.
 */
package com.norrezo.magic.util

import android.content.Context
import android.util.Log
import com.norrezo.magic.api.RetrofitClient
import com.norrezo.magic.deskComponent.bean.CityInfo
import com.norrezo.magic.deskComponent.bean.WeatherInfo
import com.norrezo.magic.deskComponent.configure.CacheConfig
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 天气数据：按城市代码查询天气（两小时内读缓存），以及可选城市列表
 */
object WeatherUtils {

    // 天气缓存有效期：两小时
    private const val CACHE_TIME = 2 * 60 * 60 * 1000L

    /**
     * time is when the entry was written, in epoch milliseconds, and is compared against
     * CACHE_TIME to decide whether the entry is still fresh.
     */
    private data class WeatherCache(val time: Long, val info: WeatherInfo?)

    /**
     * refresh 为 true 时总是请求接口；为 false 时两小时内的缓存直接返回。
     * 接口失败时返回已有的缓存（可能已过期），没有缓存则返回 null
     */
    suspend fun getWeatherInfoByCity(context: Context, cityCode: String, refresh: Boolean): WeatherInfo? =
        withContext(Dispatchers.IO) {
            val fileName = "weather_$cityCode.json"
            /**
             * Any failure while reading or parsing the file counts as having no cache.
             */
            val cache = try {
                GsonUtil.gson.fromJson(FileCache.readData(context, fileName), WeatherCache::class.java)
            } catch (e: Exception) {
                null
            }
            /**
             * For example, a cache written 90 minutes ago is returned as it is. A cache written
             * 150 minutes ago, or any call with refresh set to true, leads to a request.
             */
            if (!refresh && cache?.info != null && System.currentTimeMillis() - cache.time <= CACHE_TIME) {
                return@withContext cache.info
            }
            try {
                val weatherResult = RetrofitClient.getInstance().apiService.getWeather(cityCode)
                // Only a reply with status 0 and a result is stored. Any other reply, or an
                // exception, falls through to the old cache, which may be stale.
                if (weatherResult.status == 0 && weatherResult.result != null) {
                    FileCache.cacheData(
                        context,
                        GsonUtil.gson.toJson(WeatherCache(System.currentTimeMillis(), weatherResult.result)),
                        fileName
                    )
                    return@withContext weatherResult.result
                }
                Log.e("TAG", "getWeatherInfoByCity: ${weatherResult.status} ${weatherResult.msg}")
            } catch (e: Exception) {
                Log.e("TAG", "getWeatherInfoByCity: ${e.message}")
            }
            cache?.info
        }

    /**
     * 可选城市列表：读取缓存的 city_list.json，没有缓存时读取应用内置的 city_list.json 并缓存
     */
    suspend fun getCityListInfo(context: Context): ArrayList<CityInfo>? = withContext(Dispatchers.IO) {
        // An empty cached list is treated like a missing one, so the asset file is read again.
        CacheConfig.read<CityInfo>(context, CacheConfig.CITY_LIST)?.takeIf { it.isNotEmpty() }
            ?: try {
                val json = context.assets.open(CacheConfig.CITY_LIST).bufferedReader().use { it.readText() }
                // The list is cached only when parsing gives a non-null result.
                GsonUtil.gson.fromJson<ArrayList<CityInfo>>(json, object : TypeToken<ArrayList<CityInfo>>() {}.type)
                    ?.also { CacheConfig.cache(context, CacheConfig.CITY_LIST, it) }
            } catch (e: Exception) {
                Log.e("TAG", "getCityListInfo: ${e.message}")
                null
            }
    }
}
