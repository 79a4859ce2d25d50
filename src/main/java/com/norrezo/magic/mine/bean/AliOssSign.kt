/*
 * Holds five non-null strings for a signature: access id, directory, host, policy and the
 * signature itself.
 */
package com.norrezo.magic.mine.bean

data class AliOssSign(
    val accessId: String,
    val dir: String,
    val host: String,
    val policy: String,
    val signature: String
)
