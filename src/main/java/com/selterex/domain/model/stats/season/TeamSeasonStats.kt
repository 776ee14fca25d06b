package com.selterex.domain.model.stats.season

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.selterex.domain.model.stats.StatsOrder

/**
 * Season statistics for one team.
 *
 * @param teamId Team ID.
 * @param statType Statistics type.
 * @param stats Team statistics.
 * @param opponentStats Opponent statistics.
 * @param ranks Ranks on team statistics.
 * @param opponentRanks Ranks on opponent statistics.
 */
@Serializable
data class TeamSeasonStats(
    @SerialName("t") val teamId: Int,
    @SerialName("y") internal val statType: String?,
    @SerialName("s") val stats: List<String>,
    @SerialName("o") val opponentStats: List<String>?,
    @SerialName("r") val ranks: List<Int>?,
    @SerialName("q") val opponentRanks: List<Int>?,
)

/**
 * Only the value 1 excludes; null and other numbers do not.
 */
val TeamSeasonStatsHeaderConfig.excluded: Boolean get() = exclude == 1
/**
 * Only "s" counts; null or other codes give false.
 */
val TeamSeasonStatsHeaderConfig.secondary: Boolean get() = rowType == "s"

/**
 * Without a matchup override the base label is kept, excluded and secondary are false; order
 * always comes from the base config.
 */
val TeamSeasonStatsBaseConfig.forMatchup: TeamSeasonStatsConfig get() {
    return TeamSeasonStatsConfig(
        label = matchupConfig?.label ?: this.label,
        abbreviation = abbreviation,
        excluded = matchupConfig?.excluded ?: false,
        secondary = matchupConfig?.secondary ?: false,
        order = StatsOrder.from(order)
    )
}

val TeamSeasonStatsBaseConfig.forBririRo: TeamSeasonStatsConfig get() {
    return TeamSeasonStatsConfig(
        label = leaderConfig?.label ?: this.label,
        abbreviation = abbreviation,
        excluded = leaderConfig?.excluded ?: false,
        secondary = leaderConfig?.secondary ?: false,
        order = StatsOrder.from(order)
    )
}

val TeamSeasonStatsBaseConfig.forTeamStats: TeamSeasonStatsConfig get() {
    return TeamSeasonStatsConfig(
        label = statsConfig?.label ?: this.label,
        abbreviation = abbreviation,
        excluded = statsConfig?.excluded ?: false,
        secondary = statsConfig?.secondary ?: false,
        order = StatsOrder.from(order)
    )
}

/**
 * Any code besides "l" or "p" counts as RegularSeason.
 */
val TeamSeasonStats.seasonStatType: SeasonStatType get() = when (statType) {
    "l" -> SeasonStatType.LastYear
    "p" -> SeasonStatType.Preseason
    else -> SeasonStatType.RegularSeason
}

val TeamSeasonStatsSection.matchupConfig: List<TeamSeasonStatsConfig>
    get() = config.map { it.forMatchup }

val TeamSeasonStatsSection.bririRoConfig: List<TeamSeasonStatsConfig>
    get() = config.map { it.forBririRo }

val TeamSeasonStatsSection.teamStatsConfig: List<TeamSeasonStatsConfig>
    get() = config.map { it.forTeamStats }

fun TeamSeasonStatsSection.teamRow(teamId: Int): TeamSeasonStats? {
    return teamStats.firstOrNull { it.teamId == teamId }
}

/**
 * Only the first row is checked; no rows or a null list gives false.
 */
val TeamSeasonStatsSection.hasRanks: Boolean
    get() = teamStats.firstOrNull()?.ranks?.isNotEmpty() == true

val TeamSeasonStatsSection.hasOpponentStats: Boolean
    get() = teamStats.firstOrNull()?.opponentStats?.isNotEmpty() == true

val TeamSeasonStatsSection.hasOpponentRanks: Boolean
    get() = teamStats.firstOrNull()?.opponentRanks?.isNotEmpty() == true
