package q8

import android.text.Spannable
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan

// Each styles the text from [start] to its end.

/** Draws the text in the font [family] (such as "sans-serif"). */
fun Spannable.typeface(family: String, start: Int) = style(TypefaceSpan(family), start)

/** Draws the text at [sizeDp] dp. */
fun Spannable.absoluteSize(sizeDp: Int, start: Int) = style(AbsoluteSizeSpan(sizeDp, true), start)

/** Draws the text at [proportion] of its size. */
fun Spannable.relativeSize(proportion: Float, start: Int) = style(RelativeSizeSpan(proportion), start)

/** Draws the text in [color]. */
fun Spannable.color(color: Int, start: Int) = style(ForegroundColorSpan(color), start)

private fun Spannable.style(span: Any, start: Int) {
    if (start < length) setSpan(span, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
