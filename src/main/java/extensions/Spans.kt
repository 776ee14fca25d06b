package extensions

import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan

/** Text from [start] to the end in [sizeDp] dp. */
fun SpannableString.setSizeSpan(sizeDp: Int, start: Int) {
    setSpan(AbsoluteSizeSpan(sizeDp, true), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/** Text from [start] to the end in [color]. */
fun SpannableString.setColorSpan(color: Int, start: Int) {
    setSpan(ForegroundColorSpan(color), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/** Text from [start] to the end in the font [family] (such as "sans-serif"). */
fun SpannableString.setFontSpan(family: String, start: Int) {
    setSpan(TypefaceSpan(family), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
