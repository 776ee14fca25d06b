/*
 * Shows a header label in a text view, converting it with uppercase(), which uses the invariant
 * locale.
 */
package com.selterex.app.ui.game.injury

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MatchupInjuryHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    fun setUppercaseLabel(label: String) {
        val label = label.uppercase()
        text = label
    }
}
