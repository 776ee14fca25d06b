/*
 * Runs queries on the game table scoped to a single league. leagueId is fixed at construction and
 * bound as the only SQL argument in each query, so one instance deletes or summarises exactly one
 * league's games.
 */
package app.db.games

import app.assets.GameApi
import java.time.Instant

internal class LeagueGameQuery(
    private val database: GameApi,
    private val leagueId: Int,
) {
    /**
     * Removes every game of this league and returns the deleted row count from
     * SQLiteDatabase.delete.
     */
    suspend fun deleteLeagueGames(): Any {
        val whereClause = "league_id = ?"
        val whereArgs = arrayOf(leagueId.toString())
        return database.helper.writableDatabase.delete("game", whereClause, whereArgs)
    }

    /**
     * Yields one entry per non-null week_id, holding the earliest and latest start string of that
     * week's games as a pair of instants.
     */
    suspend fun queryWeekRanges(): List<Pair<String?, Pair<Instant, Instant>>> {
        val query =
            "SELECT week_id, min(start_time_str), max(start_time_str) FROM game WHERE league_id = ? AND week_id IS NOT NULL GROUP BY week_id ORDER BY start_time_str ASC"

        val cursor = database.helper.readableDatabase
            .rawQuery(query, arrayOf(leagueId.toString()))

        val ranges = mutableListOf<Pair<String?, Pair<Instant, Instant>>>()

        // Columns are read by position: 0 is week_id, 1 is the minimum start and 2 is the maximum
        // start. Instant.parse throws if a stored start is not an ISO instant.
        while (cursor.moveToNext()) {
            ranges.add(
                cursor.getString(0) to (
                        Instant.parse(cursor.getString(1)) to Instant.parse(
                            cursor.getString(
                                2
                            )
                        )
                        )
            )
        }

        cursor.close()
        return ranges
    }
}
