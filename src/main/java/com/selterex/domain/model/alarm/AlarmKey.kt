/*
 * Models an alarm target as either a game or a team, each with an int id, and converts it to and
 * from a prefixed string key; from parses any key that key produces, including negative ids.
 */
package com.selterex.domain.model.alarm

sealed interface AlarmKey {
    val isGame: Boolean
        get() = this is GameAlarm

    val isTeam: Boolean
        get() = this is TeamAlarm

    val key: String
        get() = when (this) {
            is GameAlarm -> KeyGame + gameId
            is TeamAlarm -> KeyTeam + teamId
        }

    /**
     * Gives the bare id without a prefix, so GameAlarm(7) and TeamAlarm(7) both yield 7.
     */
    val notificationItemId: Int
        get() = when (this) {
            is GameAlarm -> gameId
            is TeamAlarm -> teamId
        }

    data class GameAlarm(val gameId: Int) : AlarmKey

    data class TeamAlarm(val teamId: Int) : AlarmKey

    companion object {
        private const val KeyGame = "game_"

        private const val KeyTeam = "team_"

        /**
         * Returns null for an unknown prefix or a non-integer remainder, e.g. "team_12" gives
         * TeamAlarm(12) but "team_x" gives null.
         */
        fun from(alarmId: String): AlarmKey? = when {
            alarmId.startsWith(KeyTeam) -> alarmId.removePrefix(KeyTeam).toIntOrNull()?.let { TeamAlarm(it) }
            alarmId.startsWith(KeyGame) -> alarmId.removePrefix(KeyGame).toIntOrNull()?.let { GameAlarm(it) }
            else -> null
        }
    }
}
