package util

import android.content.Context

object CollectionsUtil {
    /** Screen width in dp. */
    fun screenWidth(context: Context): Float = context.resources.configuration.screenWidthDp.toFloat()
}
