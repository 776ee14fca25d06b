/*
 * Adds one stats section to a StatsTableBuilder: a header cell with the section label in upper
 * case and the section headers, then one row cell per player in list order. Each key joins the
 * section index with the row index, so cells stay distinct across sections.
 */
package com.selterex.app.compose.screen.game.lineup

import com.selterex.app.compose.component.stats.StatsHeaderCell
import com.selterex.app.compose.component.stats.StatsHeadshot
import com.selterex.app.compose.component.stats.StatsRowCell
import com.selterex.app.compose.component.stats.StatsTableBuilder
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.player.firstInitialLast
import com.selterex.domain.model.stats.game.PlayerGameStatSection
import com.selterex.domain.model.stats.game.PlayerGameStats
import com.selterex.domain.model.stats.headshotUrl
import com.selterex.domain.model.team.Team
import kotlin.coroutines.f_2

private fun StatsTableBuilder.parseSection(
  index: Int,
  statsSection: PlayerGameStatSection,
  players: List<PlayerGameStats>,
  showHeadshots: Boolean,
  game: Game,
  team: Team,
) {
  add(
    StatsHeaderCell(
      "header-$index",
      statsSection.label.uppercase(),
      null,
      f_2.J(statsSection.headers),
    )
  )
  // For example, the fourth player of section 1 gets key row-1-3 and no position. In section 0 the
  // same player gets position "4.". The sub-label joins jersey and position with a space. A
  // headshot is added only when showHeadshots is on and headshotUrl returns non-null.
  players.forEachIndexed { rowIndex, stats ->
    add(
      StatsRowCell(
        key = "row-$index-$rowIndex",
        label = stats.player.firstInitialLast,
        position = "${rowIndex + 1}.".takeIf { index == 0 },
        subLabel = listOf(stats.player.jersey, stats.player.position).joinToString(" "),
        values = f_2.J(stats.stats),
        headshot = if (showHeadshots) stats.player.headshotUrl(game.league, team)?.let { StatsHeadshot(it) } else null,
      )
    )
  }
}
