/*
 * Draws one cell of a team's calendar: a blank non-day, a day with no game, a day with one game,
 * or several games on the same date. Every path writes the game text, note, background and tap
 * handler. Every path except showNotDay's also writes the day number. Together this means a reused
 * cell keeps nothing from its previous date.
 */
package com.selterex.app.ui.team.schedule

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import databinding.TeamScheduleDayBinding
import org.joda.time.LocalDate
import util.absoluteSize
import util.foregroundColor
import util.onClick
import com.sports.schedules.football.ncaa.R

class TeamScheduleDayView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val dayBackground by lazy {
        ContextCompat.getColor(context, R.color.background_calendar_day)
    }
    private val notDayBackground by lazy { ContextCompat.getColor(context, R.color.background_calendar_non_day) }
    private val binding by lazy { TeamScheduleDayBinding.bind(this) }

    /**
     * Resets the cell to an empty day, with no text, no tap handler and the normal day color.
     */
    private fun clear() {
        binding.gameTextView.text = ""
        binding.noteTextView.text = ""
        setOnClickListener(null)
        setBackgroundColor(dayBackground)
    }

    fun showNotDay() {
        binding.dayTextView.text = ""
        clear()
        // Must follow clear(), which sets the day color.
        setBackgroundColor(notDayBackground)
    }

    fun bindDay(
            day: LocalDate,
            games: List<ScheduleGame>,
            onGameTap: (Int) -> Unit,
            onGamesTap: (List<ScheduleGame>) -> Unit
    ) {
        binding.dayTextView.text = day.dayOfMonth.toString()
        when {
            games.isEmpty() -> clear()
            games.size == 1 -> {
                val game = games[0]
                binding.gameTextView.text = GameFormatter.format(game, context)
                binding.noteTextView.text = if (game.isPre) "PRE" else ""
                // The background comes from the game itself, not from the day color.
                background = game.background
                onClick { onGameTap(game.gameId) }
            }
            else -> {
                // The background, home flag and preseason flag are taken from the first game only
                // and applied to the whole day.
                background = games.first().background
                val isHome = games.first().isHome
                val isPre = games.first().isPre
                binding.noteTextView.text = if (isPre) "PRE" else ""
                val teams = games.map { it.team }.toSet()
                if (teams.size == 1) {
                    // Same opponent in every game: show it with the kind of multi-game day
                    val team = teams.first()
                    // Preseason takes precedence over the count, so preseason games read SPLIT SQ.
                    // Otherwise, more than two games read TRP HDR and exactly two read DBL HDR.
                    val isSplitSq = isPre
                    val isTripleHeader = games.size > 2
                    val text =
                            if (isHome) "${team.abbreviation}\n${if (isSplitSq) "SPLIT SQ" else if (isTripleHeader) "TRP HDR" else "DBL HDR"}"
                            else "@${team.abbreviation}\n${if (isSplitSq) "SPLIT SQ" else if (isTripleHeader) "TRP HDR" else "DBL HDR"}"
                    // The offset abbreviation.length + 1 skips the abbreviation and the newline.
                    // For a home game against "ABC", the text is "ABC\nDBL HDR" and the offset 4
                    // is the first letter of the label.
                    binding.gameTextView.text = SpannableStringBuilder(text)
                            .absoluteSize(10, team.abbreviation.length + 1)
                            .foregroundColor(
                                    ContextCompat.getColor(context, R.color.text_tertiary),
                                    team.abbreviation.length + 1
                            )
                } else {
                    binding.gameTextView.text = ""
                    // With different opponents, the note lists each abbreviation on its own line
                    // and replaces the PRE marker set above.
                    binding.noteTextView.text = games.joinToString("\n") { it.team.abbreviation }
                }
                onClick { onGamesTap(games) }
            }
        }
    }
}
