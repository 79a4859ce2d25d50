/*
 * Makes the characters from start up to end of a SpannableString bold and colours them, green in
 * one variant and black in the other. The string is changed in place and the same object is
 * returned. Indices outside the text make setSpan throw.
 */
package com.norrezo.magic.util

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

object SpannableStringUtil {
    fun spanStrDecorators(spannableStr: SpannableString,start:Int,end:Int): SpannableString {
        // EXCLUSIVE_EXCLUSIVE stops the style from spreading to text inserted later at either
        // edge; with start 2 and end 5, only characters 2, 3 and 4 are styled.
        spannableStr.setSpan(
            StyleSpan(Typeface.BOLD), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStr.setSpan(
            ForegroundColorSpan(Color.parseColor("#96CE55")), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableStr
    }
    fun spanStrDecoratorsXiYi(spannableStr: SpannableString,start:Int,end:Int): SpannableString {
        // Same bold and exclusive range as spanStrDecorators; only the colour differs.
        spannableStr.setSpan(
            StyleSpan(Typeface.BOLD), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStr.setSpan(
            ForegroundColorSpan(Color.parseColor("#000000")), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableStr
    }

}
