/*
 * Text view for a depth chart section heading that shows its label in upper case.
 */
package com.selterex.app.ui.team.depthchart

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class TeamDepthChartHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatTextView(context, attrs, defStyle) {

    fun setLabel(label: String) {
        // Kotlin's uppercase() ignores the device locale.
        setText(label.uppercase())
    }
}
