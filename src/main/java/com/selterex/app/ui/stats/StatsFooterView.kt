/*
 * Footer row whose text shows the given total or a view-all label, and whose click opens
 * StatDetailActivity for the given tab and section.
 */
package com.selterex.app.ui.stats

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.selterex.app.ui.activities.StatDetailActivity
import databinding.StatsFooterBinding
import extensions.clicks

class StatsFooterView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
  private val binding by lazy { StatsFooterBinding.bind(this) }

  fun update(
    showingPlayers: Boolean,
    total: Int?,
    tabIndex: Int,
    sectionIndex: Int,
  ) {
    binding.footerText.text = if (total != null) "View Top $total" else "View All"
    // The click action captures this call's arguments, so a recycled footer opens the section it
    // was last bound to.
    clicks { StatDetailActivity.start(showingPlayers, tabIndex, sectionIndex, context) }
  }
}
