package app.baseball.players

import app.collections.ItemList
import com.selterex.domain.model.game.plays.baseball.Pitch
import com.selterex.domain.model.player.firstInitialLast
import com.selterex.domain.model.player.fullName
import com.selterex.domain.model.player.headshotUrl
import com.selterex.domain.model.player.PlayerGameStat
import com.selterex.domain.model.player.baseball.Batter
import com.selterex.domain.model.player.baseball.Pitcher
import com.selterex.domain.model.team.Team
import kotlinx.collections.immutable.toImmutableList
import links.PlayerScreenLink

/** The at-bat card's pitcher: the name in short form on compact layouts, with the pitcher's game stats. */
fun pitcherItem(pitcher: Pitcher, team: Team?, compact: Boolean): Pitcher2 = Pitcher2(
    if (compact) pitcher.firstInitialLast else pitcher.fullName,
    pitcher.jersey,
    pitcher.hand,
    pitcher.headshotUrl(team),
    playerLink(pitcher.id, team),
    gameStats(pitcher.gameStats),
)

/** The at-bat card's batter or the one on deck, in the same form as [pitcherItem]. */
fun batterItem(batter: Batter, team: Team?, compact: Boolean): BatterRow = BatterRow(
    if (compact) batter.firstInitialLast else batter.fullName,
    batter.jersey,
    batter.battingSide,
    batter.headshotUrl(team),
    playerLink(batter.id, team),
    gameStats(batter.gameStats),
)

/** A pitch's text where the batter has neither jersey nor name for the row key: its header, else its description. */
fun pitchLabel(pitch: Pitch): String = pitch.header ?: pitch.description.orEmpty()

private fun playerLink(playerId: String?, team: Team?): PlayerScreenLink? =
    if (playerId != null && team != null) PlayerScreenLink(playerId, team.id) else null

private fun gameStats(stats: List<PlayerGameStat>?): ItemList<Stat>? =
    stats?.map { Stat(it.label.ifBlank { null }, it.stat) }?.toImmutableList()
