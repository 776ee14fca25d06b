/*
 * Shows an injury info label in a text view, assigning the given string unchanged.
 */
package com.selterex.app.ui.game.injury

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MatchupInjuryInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {

    fun setLabel(label: String) {
        text = label
    }
}
