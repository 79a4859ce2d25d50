/*
 * Pairs an integer pay type with both an Alipay string and a WeChat WxPayData; neither may be
 * null.
 */
package com.norrezo.magic.mine.bean

import com.telmelio.vrbt.utils.wxpay.WxPayData

data class PayResultData(
    val payType: Int,
    val alipayParam: String,//支付宝参数
    val wechatPayParam: WxPayData//微信参数
)
