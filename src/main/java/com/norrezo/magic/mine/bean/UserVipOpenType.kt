/*
 * Only payStrategy is required; the link, channel, amount and page type may each be null.
 */
package com.norrezo.magic.mine.bean

data class UserVipOpenType(
    val payStrategy: Int,
    val promotionalLink: String?,
    val promotionalChannel: String?,
    val payAmount: String?,
    val pageType: Int?
)
