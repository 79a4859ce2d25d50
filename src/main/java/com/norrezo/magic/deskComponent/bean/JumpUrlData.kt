package com.norrezo.magic.deskComponent.bean

/**
 * The type value decides what id holds; url is always the jump address.
 */
data class JumpUrlData(
    var type:Int,//"0:表示视频广告，url是跳转地址，id是广告ID"  "1：表示视频列表，url是跳转地址，id是视频列表"   "2：表示专辑列表，url是跳转地址，id是视频列表"  "3：表示搜索带出视频，url是跳转地址"  "4：表示商品列表，url是跳转地址，id是商品列表 " "5：表示商品id，url是跳转地址，id是商品的id"
    var url: String,
    var id: String
)
