/*
 * Renders one row of a team's schedule, either a game filled from a FootballFieldState or a bye
 * week. Both paths write into the same lazily bound layout, so each call sets the fields that its
 * own display needs.
 */
package com.selterex.app.ui.team.schedule

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.selterex.app.ui.views.GameView
import com.sports.schedules.football.ncaa.R
import databinding.TeamGameBinding
import icons.DriveDrawableUtils
import icons.IconSpec

class TeamGameView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Bound on first access, after the view's children exist.
     */
    private val binding by lazy { TeamGameBinding.bind(this) }
    /**
     * Each icon is loaded once per view and reused for every game bound to that view.
     */
    private val radioIcon by lazy { DriveDrawableUtils.load(IconSpec(R.drawable.icon_radio, tint = R.color.icon_game_list), context) }
    private val tvIcon by lazy { DriveDrawableUtils.load(IconSpec(R.drawable.icon_tv, tint = R.color.icon_game_list), context) }

    fun bindGame(state: FootballFieldState) {
        binding.containerView.background = state.background.drawable
        binding.atVsView.text = if (state.isHome) "vs" else "@"
        // Made visible again because showBye hides it, and the same view can later be reused for a
        // game.
        binding.atVsView.visibility = View.VISIBLE
        GameView.bindTeam(state.team, binding.teamNameView)
        GameView.bindChannels(
                state.tvChannel,
                state.radioChannel,
                tvIcon,
                radioIcon,
                binding.tvTextView,
                binding.radioTextView,
                binding.channelLayout
        )
        binding.alarmIconView.setState(state.alarm)
        binding.infoTextView.text = state.status.text
    }

    fun showBye(week: String) {
        // Removes the compound drawables from the team name so that none remain from an earlier
        // game binding.
        binding.teamNameView.setCompoundDrawables(null, null, null, null)
        binding.atVsView.visibility = View.GONE
        binding.alarmIconView.visibility = View.GONE
        binding.channelLayout.visibility = View.GONE
        binding.infoTextView.text = week
        binding.teamNameView.text = resources.getString(R.string.bye_week)
    }

}
