/*
 * Holds configuration values as an immutable data class, and the nullable fields are the only ones
 * that may be left absent when an instance is built.
 */
package com.norrezo.magic.login.bean

data class BaseConfigBean(
    val adSwitchStatue: Int,
    val channelId: String,
    val newUserFirstVisitPage: String?,
    val firstVisitPage: String?,
    val id: String,
    val membershipProductId: String,
    val phoneBillPayChannel: String,
    val phoneBillPaySwitchStatue: Int,
    val preHomeLoginType: Int?,
    val sourceChannel: String,
    val subSourceChannel: String,
    val touristBuyMembershipStatus: Int,
    val defaultPayType: Int,
    val appVersion: String,
    val firstVisitPageCategoryId: String
)
