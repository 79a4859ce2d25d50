/*
 * Holds one user's account and membership record, which UserInfoCache stores and reads back as
 * Gson JSON under a single preference key.
 */
package com.norrezo.magic.login.bean

/**
 * Only membershipStatus and membershipForeverStatus can be reassigned, and payTag and
 * membershipExpiryTime are the only fields declared nullable.
 */
data class UserInfo(
        val accountStatus: Int,
        val activeDays: Int,
        val appVersion: String,
        val cancelingReason: String,
        val channelId: String,
        val createBy: String,
        val createTime: String,
        val dailyUsageTime: Int,
        val deviceType: String,
        val id: String,
        val lastUsingTime: String,
        val loginType: Int,
        var membershipStatus: Int, // 用户会员状态 0 未开通 1已开通
        var membershipForeverStatus: Int, // 是否永久会员
        val mobile: String,
        val mobileDeviceInfo: String,
        val nickName: String,
        val oaid: String,
        val province: String,
        val subscribeStatus: Int,
        val updateBy: String,
        val membershipType: Int,
        val payTag: String?,
        val membershipExpiryTime:String?,
        val updateTime: String,
        val useCost: String,
        val defaultPaymentStrategy: Int,
        val goldCoinBalance: Int
)
