/*
 * Header row that shows a stat abbreviation; the binding is created lazily on first use, so it
 * binds to the children the view already holds at that point.
 */
package com.selterex.app.ui.stats

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import databinding.StatsPlayerHeaderBinding

class StatsPlayerHeaderView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {
  private val binding by lazy { StatsPlayerHeaderBinding.bind(this) }

  fun setAbbreviation(abbreviation: String) {
    // Kotlin's uppercase() uses locale-independent rules, so the result does not vary with the
    // device language.
    binding.abbreviationText.text = abbreviation.uppercase()
  }
}
