/*
 * Turns one standings subsection into table cells. Invoking the action adds a header cell to the
 * shared StatsTableBuilder, then one row cell per team row, so cells land in the builder in call
 * order. toScrollableTableRows creates one action per subsection and invokes it at once. Keys are
 * built from the tabIndex and index passed in, plus the team id for rows, which keeps cells apart
 * within one table.
 */
package com.selterex.app.compose.screen.standings

import com.selterex.app.compose.component.stats.StatsHeaderCell
import com.selterex.app.compose.component.stats.StatsRank
import com.selterex.app.compose.component.stats.StatsRowCell
import com.selterex.app.compose.component.stats.StatsTableBuilder
import com.selterex.app.model.TeamNameFormatter
import com.selterex.app.compose.screen.team.isFavorite
import com.selterex.app.ext.model.rankOf
import com.selterex.app.provider.TeamResources
import com.selterex.domain.repository.TeamRepository
import com.selterex.domain.response.StandingsSection
import com.selterex.domain.response.StandingsSubSection
import com.selterex.domain.usecase.AppConfig
import com.selterex.domain.usecase.TeamFavorites
import kotlinx.collections.immutable.toImmutableList

class StandingsTableRowsAction(
    private val builder: StatsTableBuilder,
    private val tabIndex: Int,
    private val index: Int,
    private val subsection: StandingsSubSection,
    private val headers: List<String>,
    private val thisSection: StandingsSection,
    private val teamRepository: TeamRepository,
    private val appConfig: AppConfig,
    private val teamResources: TeamResources,
    private val teamFavorites: TeamFavorites
) : () -> Unit {
    override fun invoke() {
        builder.add(
            StatsHeaderCell(
                key = "header-$tabIndex-$index",
                title = subsection.title ?: "",
                header = run {
                    // The first subsection hides a blank section title
                    val section = if (index == 0 && thisSection.title.isNullOrBlank()) {
                        null
                    } else {
                        thisSection.title
                    }
                    section
                },
                values = headers.toImmutableList()
            )
        )
        subsection.rows?.forEach {
            // A row with null values adds no cell. A team id the repository cannot find still
            // yields a row, with an empty name and no rank.
            val values = it.values ?: return@forEach
            val teamId = it.teamId
            val team = teamRepository.findTeam(teamId)
            builder.add(
                StatsRowCell(
                    key = "row-$tabIndex-$index-$teamId",
                    teamId = teamId,
                    maxTeamName = team?.let { TeamNameFormatter.format(it, appConfig.nameFormat()).display(individualSports = false) } ?: "",
                    record = "-${it.status}".takeUnless { _ ->
                        it.status.isNullOrBlank()
                    },
                    note = it.note,
                    values = values.toImmutableList(),
                    highlight = (it.highlight ?: 0).toInt() == 1,
                    isFavorite = teamFavorites.isFavorite(teamId),
                    rank = team?.rankOf(teamResources)?.let { StatsRank(it) },
                )
            )
        }
    }
}
