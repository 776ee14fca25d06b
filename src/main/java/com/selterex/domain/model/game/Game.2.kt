package com.selterex.domain.model.game

import com.selterex.domain.model.app.AppLeague
import com.selterex.domain.model.lines.LineScope
import com.selterex.domain.model.lines.LineStatus
import com.selterex.domain.model.team.Team
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import app.serializers.InstantSerializer

/**
 * Wire keys are the short SerialName values, so changing one breaks decoding of existing payloads,
 * while renaming a property does not; tv has none and uses "tv". Every field has a default, so any
 * key may be absent, but a missing "gst" makes start the decode time. homeTeam and awayTeam are
 * never encoded and are always null after decoding. The var fields count in equals and hashCode,
 * so mutating one changes the hash of a Game already stored in a set or map key.
 */
@Serializable
data class Game(
    @SerialName("id")
    val id: Int = 0,
    @SerialName("lid")
    val leagueId: Int = 0,
    @SerialName("hid")
    val homeId: Int = 0,
    @SerialName("aid")
    val awayId: Int = 0,
    @SerialName("gst")
    @Serializable(with = InstantSerializer::class)
    val start: Instant = Instant.now(),
    @SerialName("ge")
    @Serializable(with = InstantSerializer::class)
    val endTime: Instant? = null,

    @SerialName("st")
    val status: GameStatus = GameStatus.Scheduled,
    @SerialName("cga")
    val closeGameNotified: Boolean = false,
    @SerialName("hs")
    val homeScore: Int = 0,
    @SerialName("as")
    val awayScore: Int = 0,
    @SerialName("gt")
    val gameType: GameType = GameType.Regular,
    @SerialName("gs")
    val gameSeries: String? = null,
    @SerialName("v")
    val venue: Venue? = null,
    @SerialName("bw")
    val bowl: String? = null,
    val tv: String? = null,
    @SerialName("rd")
    val radio: String? = null,
    /**
     * Current period of the game, typically representing quarters, innings, or periods in a sport.
     */
    @SerialName("cp")
    val currentPeriod: Int? = null,
    @SerialName("wn")
    val weekNumber: Int? = null,
    @SerialName("o")
    val listOdds: ListOdds? = null,
    @SerialName("l")
    var lines: Map<LineScope, Map<LineStatus, GameLines>>? = null,
    @SerialName("w")
    val weather: Weather? = null,
    @SerialName("pp")
    val probablePitchers: ProbablePitchers? = null,
    /**
     * Index of the tab that the game view should open to, or null to use the default.
     */
    @SerialName("t")
    val openToTab: Int? = null,
    /**
     * Live in-game data for Basketball and Hockey games.
     */
    @SerialName("lv")
    val basketballHockeyLive: LiveStatusGeneral? = null,
    @SerialName("lc")
    val listComplete: ListComplete? = null,
    @SerialName("fblv")
    val footballLiveStatus: LiveStatusFootball? = null,
    @SerialName("bblv")
    val baseballLiveStatus: LiveStatusBaseball? = null,

    @SerialName("bx")
    var boxscore: Boxscore? = null,
    @SerialName("rc")
    var recap: Recap? = null,
    @SerialName("tp")
    var ticketPrice: String? = null,
    @SerialName("pre")
    var preview: Preview? = null,
    @SerialName("pl")
    var plays: GamePlays? = null,
    @SerialName("ud")
    val updated: String? = null,
    @SerialName("gn")
    val gameNumber: Int? = null,
    /**
     * Whether the game is played on a neutral field.
     */
    @SerialName("ns")
    val neutral: Int? = null,
    /**
     * In WNBA, indicates whether game is part of Commissioner's Cup or not.
     */
    @SerialName("wcc")
    val wnbaCommCup: Int? = null,
    @SerialName("hlc")
    val limitedCoverage: Int? = null,
    @Transient
    val homeTeam: Team? = null,
    @Transient
    val awayTeam: Team? = null,
) {
    // Computed once per instance from leagueId; copy() recomputes it, and as a body property it is
    // left out of equals, hashCode and toString.
    val appLeague = AppLeague.from(leagueId)
}
