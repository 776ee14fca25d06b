/*
 * Shows the header of a comparison table: a stat label between two side names, with all three
 * upper-cased.
 */
package com.selterex.app.ui.fragments.game

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import databinding.ComparisonHeaderBinding

class ComparisonHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val binding: ComparisonHeaderBinding by lazy { ComparisonHeaderBinding.bind(this) }

    /**
     * startLabel fills the away-name view and endLabel fills the home-name view; Kotlin's
     * uppercase() does not depend on the device locale.
     */
    fun setLabels(statLabel: String, startLabel: String, endLabel: String) {
        binding.comparisonStatLabel.text = statLabel.uppercase()
        binding.comparisonAwayName.text = startLabel.uppercase()
        binding.comparisonHomeName.text = endLabel.uppercase()
    }
}
