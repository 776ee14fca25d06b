/*
 * Serializable season schedule holding the server time, league data and the conferences,
 * divisions, teams and games lists.
 */
package com.selterex.domain.model.schedule

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.league.Conference
import com.selterex.domain.model.league.Division
import com.selterex.domain.model.team.Team
import com.selterex.domain.response.LeagueResponse

@Serializable
class SeasonSchedule(
    @SerialName("dt")
    var serverTime: String = "",

    @SerialName("league")
    val leagueResponse: LeagueResponse,

    val conferences: List<Conference>,
    val divisions: List<Division>,
    val teams: List<Team>,
    val games: List<Game>
)
