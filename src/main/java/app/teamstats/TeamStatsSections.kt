package app.teamstats

import com.selterex.domain.model.stats.season.TeamSeasonStatsSection
import com.selterex.domain.model.stats.season.hasOpponentStats
import com.selterex.domain.model.stats.season.teamRow
import com.selterex.domain.model.stats.season.teamStatsConfig
import com.selterex.domain.model.team.Team
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * The team's rows of each stat section. A section without the team's row adds nothing; excluded
 * stats and stats without a team value are left out. A rank shows beside its value as "#n".
 */
fun List<TeamSeasonStatsSection>.toTeamStatsSections(team: Team): ImmutableList<Section> =
    mapNotNull { section ->
        val stats = section.teamRow(team.id) ?: return@mapNotNull null
        val rows = section.teamStatsConfig.mapIndexedNotNull { index, config ->
            if (config.excluded) return@mapIndexedNotNull null
            val stat = stats.stats.getOrNull(index) ?: return@mapIndexedNotNull null
            Row(
                key = "${section.name}-$index",
                label = config.label,
                indent = config.secondary,
                stat = stat,
                statExtra = stats.ranks?.getOrNull(index)?.let { "#$it" },
                opponentStat = stats.opponentStats?.getOrNull(index),
                opponentStatExtra = stats.opponentRanks?.getOrNull(index)?.let { "#$it" },
            )
        }
        Section(
            header = Header(key = section.name, label = section.name, shortName = team.shortName),
            rows = rows.toImmutableList(),
            // Labels longer than a line get the tighter row padding.
            multiline = rows.any { it.label.length > MULTILINE_LABEL_LENGTH },
            hasOpponentStats = section.hasOpponentStats,
        )
    }.toImmutableList()

private const val MULTILINE_LABEL_LENGTH = 24
