package com.selterex.app.util

import android.content.Context
import kotlin.math.roundToInt

/** [dp] density-independent pixels in pixels of [context]'s display, rounded. */
fun dpToPx(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).roundToInt()

/** [dp] density-independent pixels in pixels of [context]'s display. */
fun dpToPxFloat(context: Context, dp: Int): Float = dp * context.resources.displayMetrics.density
