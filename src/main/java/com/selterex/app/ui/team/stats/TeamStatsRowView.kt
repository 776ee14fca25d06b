/*
 * Binds one stats comparison row from one of three item kinds. bindRow sets the shared parts: text
 * size, indicators and label. It then dispatches on the item's type to a private binder. Each
 * binder uses formatStat to stack an optional rank below the stat in a smaller, secondary-coloured
 * span.
 */
package com.selterex.app.ui.team.stats

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.selterex.app.model.TeamAdvantage
import com.selterex.app.ui.adapter.ComparisonAdapter
import com.sports.schedules.football.ncaa.R
import databinding.TeamStatsRowBinding
import util.setAbsoluteSize
import util.setForegroundColor

class TeamStatsRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    private val binding by lazy { TeamStatsRowBinding.bind(this) }

    private fun bindTeamRow(row: ComparisonAdapter.AdvantageStatsItem) {
        // The away value goes in the team column and the home value in the opponent column. The
        // rank size here is 10, smaller than the 11 used by the other row kinds.
        binding.teamStat.text = formatStat(row.teams.away, row.strings?.away, 10)
        binding.opponentStat.text = formatStat(row.teams.home, row.strings?.home, 10)
        // INVISIBLE rather than GONE, so each indicator keeps its space and the columns stay
        // aligned.
        binding.homeIndicator.visibility = if (row.advantage == TeamAdvantage.Home) View.VISIBLE else View.INVISIBLE
        binding.awayIndicator.visibility = if (row.advantage == TeamAdvantage.Away) View.VISIBLE else View.INVISIBLE

        // Extra top and bottom padding of 7 is used only for the last row when it has no rank
        // strings. Every other row gets 0.
        val verticalPadding = if (row.strings == null) {
            if (row.isLast) 7 else 0
        } else 0
        binding.teamStat.setPadding(0, verticalPadding, 0, verticalPadding)
    }

    private fun bindRankRow(row: ComparisonAdapter.RankStatsItem) {
        binding.teamStat.text = formatStat(row.teams.away, row.strings?.away, 11)
        binding.opponentStat.text = formatStat(row.teams.home, row.strings?.home, 11)
    }

    private fun bindOpponentRow(row: ComparisonAdapter.OpponentStatsItem) {
        binding.teamStat.text = formatStat(row.stat, row.rank, 11)
        // Opponent rows have a single stat column, so the second column is removed.
        binding.opponentStat.visibility = View.GONE
    }

    /**
     * Joins stat and rank with a newline. stat.length is passed to both span helpers as the point
     * where the rank styling starts. For stat "12.3" and rank "5th" the text is "12.3\n5th" and
     * the offset is 4, the newline. With no rank, the stat is returned unstyled.
     */
    private fun formatStat(stat: String, rank: String?, rankFontSize: Int): SpannableString {
        return if (rank != null) {
            val statWithRank = "$stat\n$rank"
            SpannableString(statWithRank).also {
                it.setAbsoluteSize(rankFontSize, stat.length)
                it.setForegroundColor(ContextCompat.getColor(context, R.color.text_table_secondary), stat.length)
            }
        } else SpannableString(stat)
    }

    fun bindRow(row: ComparisonAdapter.StatItem) {
        // Every kind except advantage rows is forced to 14sp text and has both indicators removed.
        // Advantage rows keep their layout sizes and set the indicators in bindTeamRow.
        if (row !is ComparisonAdapter.AdvantageStatsItem) {
            binding.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            binding.teamStat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            binding.opponentStat.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)

            binding.homeIndicator.visibility = View.GONE
            binding.awayIndicator.visibility = View.GONE
        }

        binding.label.text = if (row.indented) {
            // Indentation is four leading spaces plus tertiary text colour. It is not done with
            // padding.
            SpannableString("    ${row.label}").also {
                it.setForegroundColor(ContextCompat.getColor(context, R.color.text_tertiary))
            }
        } else row.label

        // The checks run in this order. A StatItem of any other type gets only its label bound.
        if (row is ComparisonAdapter.OpponentStatsItem) {
            bindOpponentRow(row)
        } else if (row is ComparisonAdapter.RankStatsItem) {
            bindRankRow(row)
        } else if (row is ComparisonAdapter.AdvantageStatsItem) {
            bindTeamRow(row)
        }
    }
}
