/*
 * Describes the app-update payload that kotlinx.serialization decodes from the server, mapping
 * short keys such as "dt", "rg" or "gfc" onto readable property names, so the same structure
 * carries schedule data, ads, alerts and feature flags.
 */
package com.selterex.domain.response

import com.selterex.domain.model.ads.AdConfiguration
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.league.Conference
import com.selterex.domain.model.league.Division
import com.selterex.domain.model.schedule.AlertInfoDialog
import com.selterex.domain.model.schedule.AlertInfoSheet
import com.selterex.domain.model.team.Team
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so any key may be missing from the payload; leagues, teams and
 * games have no SerialName and use their property names as keys. showPlayerHeadshots is nullable
 * unlike the other flags, so a missing "sh" gives null, not false.
 */
@Serializable
data class AppUpdateResponse(
    @SerialName("dt")
    val serverTime: String? = null,
    @SerialName("h")
    val showHiddenFeatures: Boolean = false,
    @SerialName("s")
    val season: String? = null,
    @SerialName("t")
    val initialScreen: String? = null,

    @SerialName("a")
    val adConfiguration: AdConfiguration? = null,

    val leagues: List<LeagueResponse>? = null,

    @SerialName("cf")
    val conferences: List<Conference>? = null,
    @SerialName("dv")
    val divisions: List<Division>? = null,
    val teams: List<Team>? = null,

    val games: List<Game>? = null,
    @SerialName("rg")
    val gameIdsToRemove: List<Int>? = null,

    @SerialName("su")
    val showUpgrade: Boolean = false,

    @SerialName("al")
    val alertInfoDialog: AlertInfoDialog? = null,
    @SerialName("as")
    val alertInfoSheet: AlertInfoSheet? = null,

    @SerialName("rd")
    val showReviewApp: Boolean = false,

    @SerialName("gfc")
    val gameListFilterConferences: List<Int>? = null,

    @SerialName("sh")
    val showPlayerHeadshots: Boolean? = null,

    @SerialName("nt")
    val availableCollegeNewsTeamIds: List<Int>? = null
)
