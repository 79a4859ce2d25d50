package com.telmelio.vrbt.utils.wxpay

/**
 * WeChat Pay request parameters as the server returns them in createOrder's wechatPayParam.
 */
data class WxPayData(
    val appId: String,
    val partnerId: String,
    val prepayId: String,
    val packageValue: String,
    val nonceStr: String,
    val timestamp: Long,
    val sign: String
)
