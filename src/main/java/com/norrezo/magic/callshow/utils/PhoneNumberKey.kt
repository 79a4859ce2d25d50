package com.norrezo.magic.callshow.utils

/**
 * Key under which a contact's call-show video is stored and looked up. The contacts provider and the
 * telecom call handle may format one number differently (spaces, dashes, "+86"), so both sides keep
 * only the digits and at most the last 11 of them.
 */
fun phoneNumberKey(number: String): String = number.filter { it.isDigit() }.takeLast(11)
