/*
 * Generic wrapper for one server response that carries a typed result.
 */
package com.norrezo.magic.api

data class BaseResult<T>(
    val success: Boolean,
    //返回值信息
    val message: String,
    val token: String,
    val code: Int,
    val result: T,
    val timestamp: Long,
    val status: Int,
    val ok: Boolean,
) {

    /**
     * Tests the passed code, not this object's own field; 511 marks an expired token.
     */
    fun isTokenInvalid(code:Int):Boolean {
        return code == 511
    }

}
