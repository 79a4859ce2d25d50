/*
 * Describes one record: its ids, name, type and status codes, user range, and cover and video
 * URLs.
 */
package com.norrezo.magic.mine.bean

data class Record(
    val channelId: String,
    val coverUrl: String,
    val dataId: String,
    val dataName: String,
    val dataType: Int,
    val id: String,
    val status: Int,
    val userRange: Int,
    val uid: String,
    val videoUrl: String
)
