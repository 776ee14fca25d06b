/*
 * Lists the tabs of a game screen, and for each one gives its fragment and its title string. Both
 * methods use an exhaustive when, so a new constant will not compile until it has a fragment and a
 * title.
 */
package com.selterex.app.ui.activities

import androidx.fragment.app.Fragment
import com.selterex.app.ui.fragments.game.GamePlayerStatsFragment
import com.selterex.app.ui.fragments.game.GameStatsFragment
import com.selterex.app.ui.fragments.game.LineupFragment
import com.selterex.app.ui.fragments.game.MatchupFragment
import com.selterex.app.ui.fragments.game.PlaysFragment
import com.selterex.app.ui.fragments.game.ScoresFragment
import com.sports.schedules.football.ncaa.R

enum class GameTab {
    /**
     * The order of the constants is their ordinal order, which sets the order if callers build
     * tabs from values().
     */
    Matchup, Lineup, Plays, Scores, Penalties, GameStats, PlayerStats;

    fun createFragment(): Fragment {
        return when (this) {

            Matchup -> MatchupFragment.newInstance()
            Lineup -> LineupFragment.newInstance()
            Plays -> PlaysFragment.newInstance()
            Scores -> ScoresFragment.newInstance()
            // Penalties uses ScoresFragment again, through a different factory method, not a
            // fragment of its own.
            Penalties -> ScoresFragment.newPenaltiesInstance()
            GameStats -> GameStatsFragment.newInstance()
            PlayerStats -> GamePlayerStatsFragment.newInstance()
        }
    }

    fun getTitleRes(): Int {
        return when (this) {

            Matchup -> R.string.game_tab_matchup
            Lineup -> R.string.game_tab_lineup
            Plays -> R.string.game_tab_plays
            Scores -> R.string.game_tab_scores
            // Only this title uses a resource with its own suffix; the others follow the game_tab_
            // pattern.
            Penalties -> R.string.game_tab_penalties_nhl
            GameStats -> R.string.game_tab_stats
            PlayerStats -> R.string.game_tab_player_stats
        }
    }
}
