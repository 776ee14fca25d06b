/*
 * Top-level helpers that write to the app database through an SQLiteOpenHelper: one runs a raw
 * statement, and two bulk-insert leagues and teams. Each insert helper runs its whole list in one
 * transaction and replaces rows that share an id. On failure it logs and returns normally without
 * rethrowing, so callers such as ScheduleDao.saveLeagues get no error back from a rolled-back
 * batch.
 */
package app.db.games

import android.content.ContentValues
import android.database.sqlite.SQLiteOpenHelper
import com.selterex.domain.model.league.League
import com.selterex.domain.model.league.databaseValue
import com.selterex.domain.model.team.Team
import common.logError
import common.logTag
import dbformat.toDbValue

/**
 * Runs the text as a single statement with no bound arguments; ScheduleDao.loadSerialized passes
 * it one piece of the bundled schedule at a time.
 */
suspend fun SQLiteOpenHelper.execRawSql(sql: String) {
    this.writableDatabase.execSQL(sql)
}

suspend fun insertLeagues(helper: SQLiteOpenHelper, leagues: List<League>) {
    val db = helper.writableDatabase
    // All rows commit together or none do. If any row fails, setTransactionSuccessful is never
    // reached, so endTransaction rolls the batch back.
    db.beginTransaction()
    try {
        leagues.forEach { league ->
            val contentValues = ContentValues().apply {
                // Columns not set here, such as json, end up null, because a replace writes a
                // whole new row rather than updating the old one.
                put("id", league.id)
                put("name", league.name)
                put("short_name", league.shortName)
                put("season", league.season)
                // Sport and the four season dates are stored in the form that databaseValue and
                // toDbValue produce. ScheduleDao.loadLeagues reads them back with
                // Sport.fromDatabase and LocalDate.parse, so both sides must agree.
                put("sport", league.sport.databaseValue)
                put("pre_start", league.preSeasonStart.toDbValue())
                put("reg_start", league.regularSeasonStart.toDbValue())
                put("pst_start", league.postSeasonStart.toDbValue())
                put("pst_end", league.postSeasonEnd.toDbValue())
            }

            // Replaces any existing league row with the same key instead of failing on a
            // duplicate.
            db.replaceOrThrow("league", null, contentValues)
        }
        db.setTransactionSuccessful()
    } catch (e: Throwable) {
        logError("transaction", e, logTag(db), true)
    } finally {
        db.endTransaction()
    }
}

suspend fun insertTeams(helper: SQLiteOpenHelper, teams: List<Team>) {
    val db = helper.writableDatabase
    // Same all-or-nothing, replace-on-duplicate, log-and-swallow rules as insertLeagues.
    db.beginTransaction()
    try {
        teams.forEach { team ->
            val contentValues = ContentValues().apply {
                // As with leagues, the json column is left null on every row this writes,
                // including rows it replaces.
                put("id", team.id)
                put("league_id", team.leagueId)
                put("conference_id", team.conferenceId)
                put("division_id", team.divisionId)
                put("name", team.name)
                put("location", team.location)
                put("short_name", team.shortName)
                put("unique_name", team.uniqueName)
                put("color_primary", team.colorHexCode)
                put("color_secondary", team.colorSecondaryHexCode)
                put("temporary", team.temporary)
            }

            db.replaceOrThrow("team", null, contentValues)
        }

        db.setTransactionSuccessful()
    } catch (e: Throwable) {
        logError("transaction", e, logTag(db), true)
    } finally {
        db.endTransaction()
    }
}
