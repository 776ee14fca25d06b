/*
 * Builds alarm ids as a prefix plus a numeric game or team id, and parses them back.
 */
package com.selterex.domain.model.alarm

interface Alarmable {
  val alarmId: String

  companion object {
    const val KeyTeam = "team_"
    const val KeyGame = "game_"

    fun alarmIdForGame(gameId: Int) = "$KeyGame$gameId"
    fun alarmIdForTeam(teamId: Int) = "$KeyTeam$teamId"

    /**
     * A null id, the other prefix or a non-numeric suffix yields null, so "game_7" gives 7 and
     * "team_7" gives null.
     */
    fun gameId(alarmId: String?) = alarmId?.let { if (it.startsWith(KeyGame)) it.removePrefix(KeyGame).toIntOrNull() else null }
    fun teamId(alarmId: String?) = alarmId?.let { if (it.startsWith(KeyTeam)) it.removePrefix(KeyTeam).toIntOrNull() else null }
  }
}
