/*
 * Builds Retrofit clients that add a token header to every request and convert JSON bodies with
 * Gson. Two lazily created singletons exist, one per backend base URL, and both share one
 * class-level lock. Callers reach the endpoints through apiService.
 */
package com.norrezo.magic.api

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient private constructor(baseUrl: String) {

    private val retrofit: Retrofit

    init {
        val logging = HttpLoggingInterceptor().apply {
            //设置打印数据的级别
            level = HttpLoggingInterceptor.Level.BODY
        }

        // Each request goes through TokenInterceptor, which adds the token header and inspects the
        // response body.
        val client = OkHttpClient.Builder().apply {
            // 添加 Token 拦截器
            addInterceptor(TokenInterceptor())
        }.build()

        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
    }

    /**
     * The service proxy is created on first access and reused after that.
     */
    val apiService: ApiService by lazy {
        retrofit.create(ApiService::class.java)
    }

    companion object {
        /**
         * Public so that callers can name this backend explicitly.
         */
        const val SET_VRBT_URL = "https://crbt-api.example/backend-vrbt/"
        private const val DEFAULT_URL = "https://app-api.example/backend-vrbt-app/"

        @Volatile
        private var instance: RetrofitClient? = null


        // ✅ 第二个实例
        @Volatile
        private var codeInstance: RetrofitClient? = null

        /**
         * Double-checked locking: hostUrl only takes effect on the first call, and later calls
         * return the existing client whatever URL they pass.
         */
        fun getInstance(hostUrl: String = DEFAULT_URL): RetrofitClient {
            return instance ?: synchronized(RetrofitClient::class) {
                instance ?: RetrofitClient(hostUrl).also {
                    instance = it
                }
            }
        }

        // ✅ 第二个 RetrofitClient，默认使用 SET_VRBT_URL
        fun getCodeInstance(hostUrl: String = SET_VRBT_URL): RetrofitClient {
            // Uses the same lock as getInstance, so building one client blocks building the other.
            return codeInstance ?: synchronized(RetrofitClient::class) {
                codeInstance ?: RetrofitClient(hostUrl).also {
                    codeInstance = it
                }
            }
        }

    }


}
