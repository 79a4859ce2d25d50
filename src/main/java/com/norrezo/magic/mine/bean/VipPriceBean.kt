/*
 * Plain data holder for one priced product entry; actualPrice, isSelected and foreverStatus stay
 * mutable.
 */
package com.norrezo.magic.mine.bean

/**
 * As a data class, equals and hashCode include isSelected, so toggling it changes equality.
 */
data class VipPriceBean(
    var actualPrice: String?,      // 实际支付金额
    val createBy: String,
    val createTime: String,
    val id: String,
    val productBadgeText: String,  // 角标
    val productName: String?,         // 商品内容
    val productOriginalPrice: String?,//商品原价
    val productShelfTime: String, //上架时间
    val serviceDays: Int,         // 服务天数
    val serviceType: Int,
    val availableCount: Int,
    val status: Int,
    val sysOrgCode: String,
    val updateBy: Any,
    val updateTime: Any,
    var isSelected: Boolean,
    var foreverStatus: Int
)
