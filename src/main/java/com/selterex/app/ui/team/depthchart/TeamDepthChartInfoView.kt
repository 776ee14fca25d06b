/*
 * Depth chart text view that shows a message given as a string resource id.
 */
package com.selterex.app.ui.team.depthchart

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView

class TeamDepthChartInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatTextView(context, attrs, defStyle) {
    fun setInfoResource(@StringRes id: Int) {
        // An id that names no string resource throws Resources.NotFoundException here.
        setText(id)
    }
}
