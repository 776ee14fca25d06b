/*
 * Roster row that is a single text view showing the name text from buildNameText, with secondary
 * parts drawn in the tertiary text color.
 */
package com.selterex.app.ui.team.roster

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.sports.schedules.football.ncaa.R

import players.AlarmIconState
import players.buildNameText

class NFLRosterPlayerRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AppCompatTextView(context, attrs, defStyle) {

    private val highColor by lazy { ContextCompat.getColor(context, R.color.text_highlight) }
    /**
     * Resolved on first bind and passed to buildNameText as its secondary color.
     */
    private val extraColor by lazy { ContextCompat.getColor(context, R.color.text_tertiary) }

    fun bindPlayer(player: AlarmIconState) {
        setText(player.buildNameText(extraColor))
    }
}
