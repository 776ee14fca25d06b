/*
 * Extension helpers that answer league-type questions about a team by reading its appLeague. Two
 * of them compare conference or division ids between teams. A suspending check uses a
 * ConferenceRepository to look up the team's conference and its college division.
 */
@file:JvmName("TeamKt")

package com.selterex.domain.model.team

import app.repository.ConferenceRepository
import com.selterex.domain.model.alarm.AlarmKey
import com.selterex.domain.model.app.lastRecordGames
import com.selterex.domain.model.app.isBaseball
import com.selterex.domain.model.app.isBasketball
import com.selterex.domain.model.app.isCollege
import com.selterex.domain.model.app.isFootball
import com.selterex.domain.model.app.isHockey
import com.selterex.domain.model.app.isNFL
import com.selterex.domain.model.app.isWCBB
import com.selterex.domain.model.app.isWNBA
import com.selterex.domain.model.league.CollegeDivision

fun Team.getLastRecordGames(): Int = appLeague.lastRecordGames

fun Team.isBaseball(): Boolean = appLeague.isBaseball

fun Team.isBasketball(): Boolean = appLeague.isBasketball

/**
 * A null team counts as not college.
 */
fun Team?.isCollege(): Boolean = this?.appLeague?.isCollege ?: false

suspend fun Team.isDiv1OrFBS(
  conferenceRepository: ConferenceRepository,
): Boolean {
  // If conferenceId is null, this returns false without querying the repository. An unknown
  // conference, or one without a collegeDivision, also gives false.
  return conferenceRepository.findConference(this.conferenceId ?: return false)?.collegeDivision?.run {
    this == CollegeDivision.FBS || this == CollegeDivision.D1
  } ?: false
}

fun Team.isFootball(): Boolean = appLeague.isFootball

fun Team.isHockey(): Boolean = appLeague.isHockey

fun Team.isNFL(): Boolean = appLeague.isNFL

fun Team.isWCBB(): Boolean = appLeague.isWCBB

fun Team.isWNBA(): Boolean = appLeague.isWNBA

/**
 * The ids must match and be positive. For two teams with null conference ids, null equals null,
 * but (null ?: 0) is 0, so the result is false.
 */
fun Team.sameConference(other: Team): Boolean =
  conferenceId == other.conferenceId && (conferenceId ?: 0) > 0

/**
 * The same rule as sameConference, applied to divisionId.
 */
fun Team.sameDivision(other: Team): Boolean =
  divisionId == other.divisionId && (divisionId ?: 0) > 0

/** The key of this team's alarm, e.g. "team_7". */
val Team.alarmId: String get() = AlarmKey.TeamAlarm(id).key
