package app.db.games

import app.assets.GameApi
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.schedule.filter.ScheduleFilters
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * The schedule's reads of the game table. Start times are kept as fixed-width UTC text, so a text
 * comparison is a time comparison; every value goes in as a bound argument.
 */

private val START_TEXT: DateTimeFormatter =
    DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC)

private fun Instant.startText(): String = START_TEXT.format(this)

private suspend fun GameApi.query(sql: String, args: List<String>): List<Game> = withContext(Dispatchers.IO) {
    gamesFromCursor(helper.readableDatabase.rawQuery(sql, args.toTypedArray()))
}

/** Games starting in [from, until), in start order. */
suspend fun GameApi.gamesBetween(from: Instant, until: Instant): List<Game> =
    query(
        "SELECT json FROM game WHERE start_time_str >= ? AND start_time_str < ? ORDER BY start_time_str ASC",
        listOf(from.startText(), until.startText()),
    )

/** The games of one week of a league, in start order. */
suspend fun GameApi.gamesInWeek(leagueId: Int, weekId: String): List<Game> =
    query(
        "SELECT json FROM game WHERE league_id = ? AND week_id = ? ORDER BY start_time_str ASC",
        listOf(leagueId.toString(), weekId),
    )

/** A team's games, home or away, in start order. */
suspend fun GameApi.gamesForTeam(teamId: Int): List<Game> =
    query(
        "SELECT json FROM game WHERE home_id = ? OR away_id = ? ORDER BY start_time_str ASC",
        listOf(teamId.toString(), teamId.toString()),
    )

/** Every stored start time, in order. */
suspend fun GameApi.startTimes(): List<Instant> = withContext(Dispatchers.IO) {
    helper.readableDatabase.rawQuery("SELECT start_time_str FROM game ORDER BY start_time_str ASC", null).use { c ->
        val times = ArrayList<Instant>()
        while (c.moveToNext()) {
            c.getString(0)?.let { times += Instant.parse(it) }
        }
        times
    }
}

/** Removes the games with these ids. */
suspend fun GameApi.deleteGames(ids: List<Int>) {
    if (ids.isEmpty()) return
    withContext(Dispatchers.IO) {
        helper.writableDatabase.delete("game", "id IN (${ids.joinToString(",") { "?" }})", ids.map { it.toString() }.toTypedArray())
    }
}

/**
 * The games in [weekId] (or, without it, starting in [from, until)) where either team matches any
 * filter: the team itself, a favourite when favourites are on, its conference, its division, or
 * its conference's college division. Poll rankings are not stored, so the poll filter adds no
 * clause; with no clause at all every game of the range is returned.
 */
suspend fun GameApi.filteredGames(
    filters: ScheduleFilters,
    favoriteTeamIds: Set<Int>,
    weekId: String?,
    from: Instant?,
    until: Instant?,
): List<Game> {
    val sql = StringBuilder(
        "SELECT DISTINCT game.json, game.start_time_str FROM game JOIN team ON game.home_id = team.id OR game.away_id = team.id"
    )
    if (filters.collegeDivisions.isNotEmpty()) sql.append(" LEFT JOIN conference ON team.conference_id = conference.id")
    val args = ArrayList<String>()
    if (weekId != null) {
        sql.append(" WHERE game.week_id = ?")
        args += weekId
    } else {
        sql.append(" WHERE game.start_time_str >= ? AND game.start_time_str < ?")
        args += from!!.startText()
        args += until!!.startText()
    }
    val clauses = ArrayList<String>()
    fun inClause(column: String, values: Collection<String>) {
        if (values.isEmpty()) return
        clauses += "$column IN (${values.joinToString(",") { "?" }})"
        args += values
    }
    inClause("team.id", filters.teams.map { it.toString() })
    if (filters.teamFavorites) inClause("team.id", favoriteTeamIds.map { it.toString() })
    inClause("team.conference_id", filters.conferences.map { it.toString() })
    inClause("team.division_id", filters.divisions.map { it.toString() })
    inClause("conference.college_division", filters.collegeDivisions.map { it.key })
    if (clauses.isNotEmpty()) sql.append(" AND (").append(clauses.joinToString(" OR ")).append(")")
    sql.append(" ORDER BY game.start_time_str ASC")
    return query(sql.toString(), args)
}
