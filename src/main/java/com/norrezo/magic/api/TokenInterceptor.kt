/*
 * Adds the stored token to outgoing requests and reads each response body to detect code 511,
 * which it logs as an expired token. Because reading the body consumes it, the body is rebuilt
 * from the same string before the response is returned.
 */
package com.norrezo.magic.api

import android.util.Log
import com.norrezo.magic.util.Constant
import com.norrezo.magic.util.GsonUtil
import com.google.gson.reflect.TypeToken
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

// 自定义token拦截器
class TokenInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().addTokenHeader()
        val originalResponse = chain.proceed(request)

        // Reads the whole body into memory; a missing body becomes an empty string.
        val responseBodyString = originalResponse.body?.string() ?: ""

        try {
            val gson = GsonUtil.gson
            val type = object : TypeToken<BaseResult<String>>() {}.type
            // An empty or non-JSON body either throws or leaves a null result, and the catch below
            // swallows both cases.
            val baseResponse = gson.fromJson<BaseResult<String>>(responseBodyString, type)

            // Only logs this case; the response still goes back to the caller unchanged.
            if (baseResponse.isTokenInvalid(baseResponse.code)) {
                Log.e("TAG", "intercept: token过期" )
            }
        } catch (e: Exception) {
            // 忽略解析错误，可能返回的是非 JSON
        }

        // 构建一个新的响应 Body，因为原来的 Body 已经被读取掉了
        return originalResponse.newBuilder()
            .body(ResponseBody.create(originalResponse.body?.contentType(), responseBodyString))
            .build()

    }

    // 请求添加token头
    private fun Request.addTokenHeader():Request{
        // The header is added only when a token is stored; otherwise the request is sent as it is.
        val token = Constant.token
        return if (token.isNotEmpty()){
            this.newBuilder()
                .header("token", token)
                .build()
        }else{
            this
        }
    }
}
