/*
 * Lists the tabs of a team screen and maps each tab to the fragment that shows it and to its title
 * string. Both when expressions cover every constant without an else branch. Adding a constant
 * therefore fails to compile until both expressions handle it.
 */
package com.selterex.app.ui.activities

import androidx.fragment.app.Fragment
import com.selterex.app.ui.fragments.standings.StandingsTabFragment
import com.selterex.app.ui.team.TeamTabDepthChartFragment
import com.selterex.app.ui.team.TeamTabNewsFragment
import com.selterex.app.ui.team.TeamTabPlayerStatsFragment
import com.selterex.app.ui.team.TeamTabRosterFragment
import com.selterex.app.ui.team.TeamTabScheduleFragment
import com.selterex.app.ui.team.TeamTabTeamStatsFragment
import com.sports.schedules.football.ncaa.R

enum class TeamTab {
  Schedule, Standings, Stats, PlayerStats, Roster, News, DepthChart;

  /**
   * The same id goes unchanged to whichever fragment factory matches the tab.
   */
  fun createFragment(id: Int): Fragment = when (this) {
    Schedule -> TeamTabScheduleFragment.newInstance(id)
    Standings -> StandingsTabFragment.newInstance(id)
    Stats -> TeamTabTeamStatsFragment.newInstance(id)
    PlayerStats -> TeamTabPlayerStatsFragment.newInstance(id)
    News -> TeamTabNewsFragment.newInstance(id)
    Roster -> TeamTabRosterFragment.newInstance(id)
    DepthChart -> TeamTabDepthChartFragment.newInstance(id)
  }

  /**
   * Ordinals follow declaration order, so Schedule is 0 and DepthChart is 6, whatever order the
   * branches below use.
   */
  val titleRes: Int
    get() = when (this) {
      Schedule -> R.string.team_tab_schedule
      Standings -> R.string.team_tab_standings
      Stats -> R.string.team_tab_stats
      PlayerStats -> R.string.team_tab_player_stats
      News -> R.string.team_tab_news
      Roster -> R.string.team_tab_roster
      DepthChart -> R.string.team_tab_depth_chart
    }
}
