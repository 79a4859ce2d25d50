package com.norrezo.magic.util

/**
 * Pads a one-digit number to two digits: "5" → "05"; longer text is returned as it is.
 */
fun add0toHead(str: String): String = str.trim().padStart(2, '0')

@JvmName("add0toHeadExt")
fun String.add0toHead(): String = add0toHead(this)

/**
 * Masks the middle four digits of an 11-digit phone number: 13812345678 → 138****5678.
 * Other lengths keep the first 3 and last 4 characters visible when they can.
 */
fun desensitizePhoneNumber(phone: String?): String {
    if (phone.isNullOrEmpty()) return ""
    if (phone.length <= 7) return phone
    return phone.substring(0, 3) + "*".repeat(phone.length - 7) + phone.substring(phone.length - 4)
}

@JvmName("desensitizePhoneNumberExt")
fun String?.desensitizePhoneNumber(): String = desensitizePhoneNumber(this)
