/*
 * A plain class rather than a data class, so equality compares identity; only upgradeStrategy may
 * be null.
 */
package com.norrezo.magic.mine.bean

class VersionInfo(
    val upgradeCopywriting: String, //upgradeCopywriting :更新文案
    val upgradeStrategy: Int?,
    val appVersion: String,//更新版本号
    val appUrl: String
)
