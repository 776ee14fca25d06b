package spans

import android.content.Context
import android.text.Spannable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.text.style.TypefaceSpan
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/** Colours the text from [start] to [end] (the end of the text unless given). */
fun Spannable.setSpan(@ColorInt color: Int, start: Int, end: Int = length) {
    setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/** Sets the font family (e.g. "sans-serif-medium") from [start] to [end]. */
fun Spannable.setFont(font: String, start: Int, end: Int = length) {
    setSpan(TypefaceSpan(font), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/** Scales the text size by [scale] from [start] to [end]. */
fun Spannable.setFontScale(scale: Float, start: Int, end: Int = length) {
    setSpan(RelativeSizeSpan(scale), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/** Shows the drawable [drawable] in place of the text from [start] to [end]. */
fun Spannable.setImageSpan(context: Context, @DrawableRes drawable: Int, start: Int, end: Int = length) {
    setSpan(ImageSpan(context, drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
