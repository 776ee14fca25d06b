package com.selterex.app.util

import android.text.Spannable
import android.text.Spanned
import android.text.style.RelativeSizeSpan

object SpanUtils {
    /** Draws the text from [start] to [end] of [text] at [proportion] of its size. */
    @JvmStatic
    fun setRelativeSize(text: Spannable, proportion: Float, start: Int, end: Int) {
        text.setSpan(RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
