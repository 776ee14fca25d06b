package extensions

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan

/** Text from [start] to the end in [sizeDp] dp (colour and font: spans.setSpan, spans.setFont). */
fun SpannableString.setSizeSpan(sizeDp: Int, start: Int) {
    setSpan(AbsoluteSizeSpan(sizeDp, true), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
