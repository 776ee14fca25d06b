/*
 * Looks up games for one team, whose id is fixed at construction. The team can be on either side,
 * so the queries bind the id twice, once for home_id and once for away_id, and hand the cursor to
 * GameApi's row mapping.
 */
package app.db.games

import dbformat.toDbDate
import app.assets.GameApi
import java.time.LocalDate

internal class NextGameQuery(
    private val database: GameApi,
    private val teamId: Int,
) {
    /**
     * Returns the earliest game starting on or after today's database date string. LIMIT 1
     * together with firstOrNull gives null when no such game exists.
     */
    suspend fun queryNextGameFromToday(): Any? {
        val query = "SELECT json FROM game WHERE start_time_str >= ? AND (home_id == ? OR away_id == ?) ORDER BY start_time_str asc LIMIT 1"

        val args = listOf(LocalDate.now().toDbDate(), teamId.toString(), teamId.toString())

        val cursor = database.helper.readableDatabase.rawQuery(query, args.toTypedArray())
        return database.gamesFromCursor(cursor).firstOrNull()
    }

    suspend fun queryNextGameById(): Any? {
        return database.queryGameById(teamId.toString())
    }

    /**
     * Returns every home or away game for the team, in ascending order of start time.
     */
    suspend fun queryGamesForTeam(): Any {
        val query = "SELECT json FROM game WHERE home_id = ? OR away_id = ? ORDER BY start_time_str asc"

        val cursor = database.helper.readableDatabase.rawQuery(query, arrayOf(teamId.toString(), teamId.toString()))
        return database.gamesFromCursor(cursor)
    }
}
