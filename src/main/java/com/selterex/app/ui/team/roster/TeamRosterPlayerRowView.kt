/*
 * Renders one roster player row with position, jersey and name fields. bindPlayer fills the fields
 * and picks one of three name layouts: the plain name for no status or Active, the status beside
 * the name when the status counts as wide, or the status on a second line otherwise.
 */
package com.selterex.app.ui.team.roster

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.selterex.domain.model.player.PlayerStatus
import com.sports.schedules.football.ncaa.R

import databinding.TeamRosterPlayerRowBinding

import labels.getPlayerStatusTextId
import labels.isPlayerStatusWide

import players.AlarmIconState

import spans.setFont
import spans.setFontScale
import spans.setSpan

class TeamRosterPlayerRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    private val binding by lazy { TeamRosterPlayerRowBinding.bind(this) }
    private val highlightColor by lazy { ContextCompat.getColor(context, R.color.text_highlight) }
    /**
     * Used for the status line in the two-line layout, while highlightColor marks a same-line
     * status.
     */
    private val statusColor by lazy { ContextCompat.getColor(context, R.color.text_tertiary) }

    fun bindPlayer(player: AlarmIconState, isJerseyVisible: Boolean) {
        binding.position.text = player.position
        binding.jersey.text = player.jersey
        binding.jersey.isVisible = isJerseyVisible

        if (player.status == null || player.status == PlayerStatus.Active) {
            binding.name.text = player.name
        } else if (player.status.isPlayerStatusWide()) {
            // status on the same line as the name
            val string = SpannableString(player.name + "  " + context.getString(player.status.getPlayerStatusTextId()))
            // The spans start at the name's length, so they cover the two spaces and the status;
            // for the name Lee, styling starts at index 3.
            string.setSpan(color = highlightColor, start = player.name.length)
            string.setFontScale(scale = 0.9f, start = player.name.length)
            binding.name.text = string
        } else {
            // status on its own line below the name
            val string = SpannableString(player.name + "\n" + context.getString(player.status.getPlayerStatusTextId()))
            // Starting at the name's length, the styling covers the newline and the whole status
            // line.
            string.setSpan(color = statusColor, start = player.name.length)
            string.setFont(font = "sans-serif", start = player.name.length)
            string.setFontScale(scale = 0.85f, start = player.name.length)
            binding.name.text = string
        }
    }
}
