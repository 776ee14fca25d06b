/*
 * Draws one team line of a standings table: an optional rank, the team name with an optional
 * prefix and favourite styling, a small logo beside the name, and one cell per stat value. Stat
 * cells are reused across binds as in the header row. Rows recycled between tables of different
 * widths therefore only remove or inflate the difference.
 */
package com.selterex.app.ui.standings

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.selterex.app.ui.standings.StandingsAdapter.TeamRow
import com.sports.schedules.football.ncaa.R
import o8.RowViewBinding
import q8.DimensionUtils
import q8.applyFavoriteStyle
import q8.inflateInto
import q8.setTextSize

class StandingsRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {
    private val binding by lazy { RowViewBinding.bind(this) }
    /**
     * Logo edge in pixels, converted from 15dp for the screen density.
     */
    private val logoSize by lazy { DimensionUtils.dpToPx(context, 15) }
    private val highlightRowColor by lazy { ContextCompat.getColor(context, R.color.background_playoff_row) }

    fun bind(item: TeamRow) {
        binding.rankCell.visibility = if (item.hasRanks) View.VISIBLE else View.GONE
        binding.rankCell.text = item.rank

        // With a non-blank extra, the text is the extra followed by the name, and setTextSize gets
        // 12 for only the first extra.length characters.
        binding.nameCell.text = if (item.extra.isNotBlank()) {
            val text = SpannableStringBuilder(item.extra + item.teamName)
            text.setTextSize(12, 0, item.extra.length)
            if (item.isFavoriteTeam) {
                text.applyFavoriteStyle(context)
            }
            text
        } else {
            if (item.isFavoriteTeam) {
                val builder = SpannableStringBuilder(item.teamName)
                builder.applyFavoriteStyle(context)
            } else {
                item.teamName
            }
        }

        // 1. Sync child count by removing unused views
        while (binding.cellsLayout.childCount > item.values.size) {
            binding.cellsLayout.removeViewAt(0)
        }

        // 2. Bind data to existing views or inflate missing ones
        item.values.forEachIndexed { index, targetValue ->
            val cell = getOrCreateCell(index)
            cell.text = targetValue
        }

        // A null teamLogo gives no drawable, which clears any logo left on a recycled view.
        val logo = item.teamLogo?.let { AppCompatResources.getDrawable(context, it) }
        // setCompoundDrawables draws with the drawable's own bounds, so it is sized here to a
        // logoSize square.
        logo?.setBounds(0, 0, logoSize, logoSize)
        binding.nameCell.setCompoundDrawables(logo, null, null, null)
        // Resets the background on every bind, so a recycled row never keeps an earlier colour.
        setBackgroundColor(Color.TRANSPARENT)
    }

    private fun getOrCreateCell(col: Int): TextView {
        var cell = binding.cellsLayout.getChildAt(col) as? TextView
        if (cell == null) {
            cell = LayoutInflater.from(context).inflateInto(R.layout.view_standings_cell, binding.cellsLayout) as TextView
        }
        return cell
    }
}
