/*
 * Shows a team abbreviation in upper case; the binding is made lazily on first use, so
 * setAbbreviation must be called after the view's children are inflated.
 */
package com.selterex.app.ui.stats

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import com.selterex.app.databinding.StatsTeamHeaderBinding

class StatsTeamHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    private val binding by lazy { StatsTeamHeaderBinding.bind(this) }

    fun setAbbreviation(abbreviation: String) {
        binding.abbreviation.text = abbreviation.uppercase()
    }
}
