/*
 * Shows a player name in a label row and hides the number cell, taking the name either from a
 * row's player or from a plain string.
 */
package com.selterex.app.ui.stats

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import com.selterex.domain.model.stats.PlayerStatRow
import com.sports.schedules.football.ncaa.R
import o8.ScrollingLabelRowBinding
import r8.formatName

class StatsScrollingLabelRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding by lazy { ScrollingLabelRowBinding.bind(this) }
    /**
     * Resolved once at construction and passed to formatName on every setRow.
     */
    private val secondaryColor = ContextCompat.getColor(context, R.color.text_table_secondary)

    fun setRow(row: PlayerStatRow) {
        // A row without playerLegacy shows an empty name.
        binding.playerName.text = row.playerLegacy?.formatName(secondaryColor) ?: ""
        binding.numberCell.isGone = true
    }

    fun setPlayerName(playerName: String) {
        binding.playerName.text = playerName
        binding.numberCell.isGone = true
    }
}
