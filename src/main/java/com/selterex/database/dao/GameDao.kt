/*
 * Stores games in a SQLite table and reads them back, suspending on the IO dispatcher for each
 * public call. Each row keeps a few queryable columns: ids, status, week, and the start time both
 * as epoch millis and as UTC text. It also keeps the whole game serialized to JSON. The queries
 * that return games select the JSON column and rebuild the objects through gamesFrom. The other
 * queries read only the start-time or week columns to derive days, weeks, counts or time sets.
 */
package com.selterex.database.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.GameStatus
import com.selterex.domain.model.schedule.CalendarWeek
import com.selterex.domain.model.schedule.filter.CollegeDivisionScheduleFilter
import com.selterex.domain.model.schedule.filter.ConferenceScheduleFilter
import com.selterex.domain.model.schedule.filter.DivisionScheduleFilter
import com.selterex.domain.model.schedule.filter.PollScheduleFilter
import com.selterex.domain.model.schedule.filter.ScheduleFilter
import com.selterex.domain.model.schedule.filter.TeamFavoritesScheduleFilter
import com.selterex.domain.model.schedule.filter.TeamScheduleFilter
import d9.Logger
import datasource.GameDataSource
import x8.Serializer
import z8.SqLiteHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate

class GameDao(private val sqLite: SqLiteHelper, private val serializer: Serializer) : GameDataSource {

    /**
     * Returns the first game whose id matches. It returns null both when no row matches and when
     * that row's JSON fails to deserialize.
     */
    private suspend fun game(gameId: String): Game? = withContext(Dispatchers.IO) {
        val cursor = sqLite.readableDatabase.rawQuery("SELECT json FROM game WHERE id = ?", arrayOf(gameId))
        gamesFrom(cursor).firstOrNull()
    }

    /**
     * Reads the cursor to its end and closes it, so callers must not touch the cursor afterwards.
     * The cursor must contain a column named json, or getColumnIndexOrThrow throws. Rows that fail
     * to deserialize are logged and skipped, so the list can be shorter than the row count.
     */
    private suspend fun gamesFrom(cursor: Cursor): List<Game> = withContext(Dispatchers.IO) {
        val games = arrayListOf<Game>()
        while (cursor.moveToNext()) {
            val json = cursor.getString(cursor.getColumnIndexOrThrow(JSON))
            val game = serializer.deserialize(json, Game::class.java)
            if (game != null) {
                games.add(game)
            } else {
                Logger.warn(this, "deserialization failed\n$json")
            }
        }
        cursor.close()
        games
    }

    /**
     * Passing a null where clause deletes every row in the table.
     */
    override suspend fun removeAll() = withContext(Dispatchers.IO) {
        sqLite.writableDatabase.delete(TABLE_NAME, null, null)
    }

    /**
     * Upserts the whole batch in one transaction. If any game throws, the exception is logged and
     * swallowed, setTransactionSuccessful is skipped, and endTransaction rolls back every row of
     * this call.
     */
    override suspend fun save(games: List<Game>) = withContext(Dispatchers.IO) {
        val db = sqLite.writableDatabase
        db.beginTransaction()
        try {
            for (g in games) {
                val values = ContentValues().apply {
                    put(ID, g.id)
                    put(LEAGUE_ID, g.leagueId)
                    put(HOME_ID, g.homeId)
                    put(AWAY_ID, g.awayId)
                    put(STATUS, g.status.name)
                    put(COL_WEEK, g.weekStr)
                    put(START_TIME_TS, g.start.millis)
                    // The start time is kept twice. The millis column serves numeric range filters
                    // and ordering. This fixed-width UTC text sorts lexically in time order, which
                    // lets anyGamesInProgress, scheduleWeeks and scheduleDays compare or aggregate
                    // it as a string.
                    put(START_TIME_STR, g.start.withZone(DateTimeZone.UTC).toString("yyyy-MM-dd'T'HH:mm:ss'Z"))
                    put(JSON, serializer.serialize(g, Game::class.java))
                }
                // will return a row ID or -1 if the insert failed
                val insertId = db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE)
                // The insert is ignored when it conflicts with an existing row. The same values
                // then overwrite that row, matched by id.
                if (insertId == -1L) {
                    // already exists, try an update
                    db.update(TABLE_NAME, values, "$ID=?", arrayOf(g.id.toString()))
                }
            }
            // Reached only if every game in the list was written without throwing.
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            Logger.error(this, e, "save")

        } finally {
            db.endTransaction()
        }
    }

    /**
     * Converts the id to text and reuses the string lookup, which binds it as a query argument.
     */
    override suspend fun game(gameId: Int): Game? = withContext(Dispatchers.IO) {
        game(gameId.toString())
    }

    /**
     * Get games for week.
     */
    override suspend fun gamesForWeek(week: String): List<Game> = withContext(Dispatchers.IO) {
        // The week string must equal the stored weekStr exactly. Results come back in ascending
        // start-millis order.
        val cursor = sqLite.readableDatabase.rawQuery(
            "SELECT json FROM $TABLE_NAME WHERE $COL_WEEK = ? ORDER BY $START_TIME_TS asc",
            arrayOf(week)
        )
        gamesFrom(cursor)
    }

    /**
     * Counts Scheduled or Delayed games whose UTC start text lies after now minus one hour and at
     * or before now plus one hour. For example, at 12:00 UTC a game at 13:00 counts, but one at
     * 11:00 does not.
     */
    override suspend fun anyGamesInProgress(): Boolean = withContext(Dispatchers.IO) {
        val now = DateTime.now()
        // games starting within +/- 1 hour of now
        val statusNames = arrayOf(GameStatus.Scheduled.name, GameStatus.Delayed.name)
        val b = StringBuilder("SELECT COUNT($ID) FROM $TABLE_NAME WHERE ($STATUS = ? OR $STATUS = ?)")
        b.append(" AND $START_TIME_STR <= '")
            .append(now.withZone(DateTimeZone.UTC).plusHours(1).toString("yyyy-MM-dd'T'HH:mm:ss'Z"))
        b.append("' AND $START_TIME_STR > '")
            .append(
                DateTime.now()
                    .withZone(DateTimeZone.UTC)
                    .minusHours(1)
                    .toString("yyyy-MM-dd'T'HH:mm:ss'Z")
            ).append("'")
        val cursor = sqLite.readableDatabase.rawQuery(b.toString(), statusNames)
        // COUNT always yields exactly one row, so moving to the first row succeeds even when
        // nothing matches.
        cursor.moveToFirst()
        val count = cursor.getInt(0)
        cursor.close()
        count > 0
    }

    /**
     * Finds the team's earliest game, home or away, starting at or after local midnight of today.
     * A game that already started earlier today still qualifies. Returns null if none exists.
     */
    override suspend fun gameTodayOrFuture(teamId: Int): Game? = withContext(Dispatchers.IO) {
        val today = LocalDate.now().toDateTimeAtStartOfDay()
        val tm = teamId.toString()
        val teamSelect = "SELECT $JSON FROM $TABLE_NAME WHERE $START_TIME_TS >= ? AND ($HOME_ID == ? OR $AWAY_ID == ?) ORDER BY $START_TIME_TS asc LIMIT 1"
        val cursor = sqLite.readableDatabase.rawQuery(teamSelect, arrayOf(today.millis.toString(), tm, tm))
        gamesFrom(cursor).firstOrNull()
    }

    override suspend fun gamesForTeam(teamId: Int): List<Game> = withContext(Dispatchers.IO) {
        val tid = teamId.toString()
        // The team can match either side. Results come back in ascending start time.
        val teamSelect = "SELECT $JSON FROM $TABLE_NAME WHERE $HOME_ID = ? OR $AWAY_ID = ? ORDER BY $START_TIME_TS asc"
        val cursor = sqLite.readableDatabase.rawQuery(teamSelect, arrayOf(tid, tid))
        gamesFrom(cursor)
    }

    /**
     * The range includes both ends, so a game starting exactly at the next local midnight is also
     * returned. The linked set keeps ascending order and collapses repeated start times into one
     * entry.
     */
    override suspend fun startTimesForDate(date: LocalDate): Set<DateTime> = withContext(Dispatchers.IO) {
        val cursor = sqLite.readableDatabase.rawQuery(
            "SELECT $START_TIME_STR FROM $TABLE_NAME WHERE $START_TIME_TS >= ? AND $START_TIME_TS  <= ? ORDER BY $START_TIME_TS asc",
            arrayOf(
                date.toDateTimeAtStartOfDay().millis.toString(),
                date.plusDays(1).toDateTimeAtStartOfDay().millis.toString()
            )
        )

        val dateTimes = linkedSetOf<DateTime>()
        while (cursor.moveToNext()) {
            val string = cursor.getString(cursor.getColumnIndexOrThrow(START_TIME_STR))
            if (string != null) {
                dateTimes.add(DateTime(string))
            }
        }
        cursor.close()
        dateTimes
    }

    /**
     * Builds one dynamic query. Date and week narrow the results with AND, while all team-based
     * filters widen them with OR inside one parenthesized group. Ids are joined straight into the
     * SQL text, not bound. Joining on team matches each game twice, once per side, and DISTINCT
     * collapses the repeats. Even with no filters, only games whose home or away team exists in
     * the team table are returned.
     */
    override suspend fun gamesForFilters(
        favoriteTeamIds: Set<Int>,
        rankedTeamIds: List<Int>?,
        filters: List<ScheduleFilter>,
        week: String?,
        date: LocalDate?
    ): List<Game> = withContext(Dispatchers.IO) {
        var hasTeamFavoritesFilter = false
        val teamIdArgs = filters
            .filterIsInstance<TeamScheduleFilter>()
            .map { it.teamId }
            .joinToString(",")
        // The favorites filter is used only when there are favorite ids, so no IN list is built
        // from an empty set.
        if (filters.find { it is TeamFavoritesScheduleFilter } != null && favoriteTeamIds.isNotEmpty()) {
            hasTeamFavoritesFilter = true
        }

        val conferenceFilterArgs = filters
            .filterIsInstance<ConferenceScheduleFilter>()
            .map { it.conferenceId }
            .joinToString(",")
        val divisionFilterArgs = filters
            .filterIsInstance<DivisionScheduleFilter>()
            .map { it.divisionId }
            .joinToString(",")
        val collegeDivisionArgs = filters
            .filterIsInstance<CollegeDivisionScheduleFilter>()
            .map { it.collegeDivision }
        // A poll filter with null or empty rankedTeamIds leaves this string empty, and the filter
        // then adds no clause.
        var pollRankingFilterArgs = ""
        if (filters.filterIsInstance<PollScheduleFilter>().isNotEmpty()) {
            pollRankingFilterArgs = rankedTeamIds?.joinToString(",") ?: ""
        }

        var where = ""
        var selectArgs = emptyArray<String>()
        val b = StringBuilder()
        b.append("SELECT DISTINCT $TABLE_NAME.* FROM $TABLE_NAME JOIN team ON $TABLE_NAME.$HOME_ID = team.id OR $TABLE_NAME.$AWAY_ID = team.id")
        // The conference table is joined only when a college-division filter exists, since only
        // those clauses reference conference.
        if (collegeDivisionArgs.isNotEmpty()) {
            b.append(" JOIN conference")
            b.append(" ON team.conference_id = conference.id")
        }

        val orClausesArgs = arrayListOf<String>()
        if (teamIdArgs.isNotEmpty()) {
            orClausesArgs.add("team.id IN ($teamIdArgs)")
        }
        if (hasTeamFavoritesFilter) {
            orClausesArgs.add("team.id IN (${favoriteTeamIds.joinToString(",")})")
        }
        if (conferenceFilterArgs.isNotEmpty()) {
            orClausesArgs.add("team.conference_id IN ($conferenceFilterArgs)")
        }
        if (divisionFilterArgs.isNotEmpty()) {
            orClausesArgs.add("team.division_id IN ($divisionFilterArgs)")
        }
        if (pollRankingFilterArgs.isNotEmpty()) {
            orClausesArgs.add("team.id IN ($pollRankingFilterArgs)")
        }
        // Each college division adds its own equality clause on its key, ORed with the other
        // clauses.
        for (division in collegeDivisionArgs) {
            orClausesArgs.add("conference.college_division = '" + division.key + "'")
        }

        // Unlike startTimesForDate, this excludes the next midnight. Its two millis arguments are
        // always the first bound values.
        if (date != null) {
            val todayDateTime = date.toDateTimeAtStartOfDay()
            b.append(" WHERE $START_TIME_TS >= ? AND $START_TIME_TS < ?")
            selectArgs = arrayOf(
                todayDateTime.millis.toString(),
                todayDateTime.plusDays(1).millis.toString()
            )
        }
        // Chooses WHERE or AND depending on whether a date clause came first. The week is appended
        // after any date arguments so the bind order matches the placeholders.
        if (week != null) {
            b.append(if (date != null) " AND $COL_WEEK = ?" else " WHERE $COL_WEEK = ?")
            selectArgs += week
        }

        // Example: a date, a week and a team filter for 5 give "WHERE start_time_ts >= ? AND
        // start_time_ts < ? AND week = ? AND (team.id IN (5))", bound with start millis,
        // next-midnight millis and the week.
        if (orClausesArgs.isNotEmpty()) {
            where = "(" + orClausesArgs.joinToString(" OR ") + ")"
            b.append(if (date != null || week != null) " AND $where" else " WHERE $where")
        }
        b.append(" ORDER BY $START_TIME_TS ASC")

        val cursor = sqLite.readableDatabase.rawQuery(b.toString(), selectArgs)
        gamesFrom(cursor)
    }

    /**
     * Groups games by week and takes the minimum and maximum start text per group as the first and
     * last start. These are parsed into the default zone and reduced to local dates. Games with a
     * null week are left out.
     */
    override suspend fun scheduleWeeks(): List<CalendarWeek> = withContext(Dispatchers.IO) {
        val weeks = arrayListOf<CalendarWeek>()
        val cursor = sqLite.readableDatabase.rawQuery(
            "SELECT $COL_WEEK, min($START_TIME_STR), max($START_TIME_STR) FROM $TABLE_NAME WHERE $COL_WEEK IS NOT NULL GROUP BY $COL_WEEK ORDER BY $START_TIME_TS ASC",
            emptyArray()
        )
        while (cursor.moveToNext()) {
            val weekStr = cursor.getString(0)
            val weekStart = DateTime(cursor.getString(1), DateTimeZone.getDefault()).toLocalDate()
            val weekEnd = DateTime(cursor.getString(2), DateTimeZone.getDefault()).toLocalDate()
            weeks.add(CalendarWeek(weekStr, weekStart, weekEnd))
        }
        cursor.close()
        weeks
    }

    /**
     * Deletes by id, with the ids joined into the clause text rather than bound.
     */
    override suspend fun remove(gameIds: List<Int>) = withContext(Dispatchers.IO) {
        sqLite.writableDatabase.delete(
            TABLE_NAME,
            "$ID IN (" + gameIds.joinToString(",") + ")",
            emptyArray()
        )
    }

    /**
     * Collects distinct local dates in the default zone, in ascending start order. Null or empty
     * start strings are skipped. The contains check keeps each date once but scans the whole list
     * for every row.
     */
    override suspend fun scheduleDays(): List<LocalDate> = withContext(Dispatchers.IO) {
        val days = arrayListOf<LocalDate>()
        val cursor = sqLite.readableDatabase.rawQuery(
            "SELECT $START_TIME_STR FROM $TABLE_NAME ORDER BY $START_TIME_TS ASC",
            emptyArray()
        )
        while (cursor.moveToNext()) {
            val string = cursor.getString(cursor.getColumnIndexOrThrow(START_TIME_STR))
            if (!TextUtils.isEmpty(string)) {
                val dateTime = DateTime(string, DateTimeZone.getDefault())
                val localDate = LocalDate(dateTime)
                if (!days.contains(localDate)) {
                    days.add(localDate)
                }
            }
        }
        cursor.close()
        days
    }

    /**
     * Column and table names shared by all queries here. gamesForFilters also names the team and
     * conference tables and their columns as literals.
     */
    companion object {
        const val TABLE_NAME = "game"
        const val ID = "id"
        const val LEAGUE_ID = "league_id"
        const val HOME_ID = "home_id"
        const val AWAY_ID = "away_id"
        const val STATUS = "status"
        const val COL_WEEK = "week"
        const val START_TIME_TS = "start_time_ts"
        const val START_TIME_STR = "start_time_str"
        const val JSON = "json"
    }
}
