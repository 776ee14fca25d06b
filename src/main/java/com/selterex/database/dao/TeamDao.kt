/*
 * Persists Team objects in the SQLite table team and answers a few queries about them, some joined
 * with the game table. Each saved row carries id, conference, division, name, short name and the
 * temporary flag as plain columns, next to the whole team serialized as JSON. Reads rebuild teams
 * only from that JSON, so the plain columns serve sorting, joins and filtering. Every public
 * method moves its database work onto Dispatchers.IO, reading through readableDatabase and writing
 * through writableDatabase.
 */
package com.selterex.database.dao

import android.content.ContentValues
import android.database.Cursor
import com.selterex.domain.model.team.Team
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.logError
import logging.logInfo
import logging.logWarning
import repository.TeamDataSource
import app.serialization.Serializer
import app.database.DatabaseHelper

class TeamDao(
    private val sqLite: DatabaseHelper,
    private val serializer: Serializer
) : TeamDataSource {

    override suspend fun teams(): List<Team> = withContext(Dispatchers.IO) {
        val db = sqLite.readableDatabase
        val selectQuery = "SELECT json FROM team  ORDER BY name ASC"
        // readTeams closes the cursor here, since its closeCursor flag defaults to true.
        return@withContext db.rawQuery(selectQuery, arrayOf()).readTeams()
    }

    override suspend fun save(teams: List<Team>) = withContext(Dispatchers.IO) {
        val db = sqLite.writableDatabase
        // One transaction covers the whole list. If any row throws, the error is logged and
        // rethrown and every row is rolled back, because setTransactionSuccessful was skipped.
        db.beginTransaction()
        try {
            teams.forEach {
                val values = ContentValues()
                values.put("id", it.id)
                values.put("conference_id", it.conferenceId)
                values.put("division_id", it.divisionId)
                values.put("name", it.name)
                values.put("short_name", it.shortName)
                values.put("temporary", it.temporary)
                values.put("json", serializer.serialize(it, Team::class.java))
                // replaceOrThrow uses SQLite REPLACE, so a row that clashes with an existing one
                // on a unique key overwrites it, while other insert failures throw and abort the
                // whole save.
                db.replaceOrThrow("team", null, values)
            }
            db.setTransactionSuccessful()
        } catch (ex: Exception) {
            logError(ex, "save")
            throw ex
        } finally {
            db.endTransaction()
        }
        logInfo("saved")
    }

    override suspend fun removeAll(): Int = withContext(Dispatchers.IO) {
        // A null where clause deletes every row in team.
        return@withContext sqLite.writableDatabase.delete("team", null, null)
    }

    override suspend fun teamsIdsWithLessThan(games: Int): List<Int> = withContext(Dispatchers.IO) {
        // The left join keeps teams with no games, counted as zero, so they appear for any
        // positive limit. A game counts for a team whether it was home or away.
        val query = "SELECT team.id, count(game.id) as ct FROM team LEFT JOIN game ON (game.away_id = team.id OR game.home_id = team.id) GROUP BY team.id HAVING ct < $games"
        val cursor = sqLite.readableDatabase.rawQuery(query, emptyArray())
        val ids = mutableListOf<Int>()
        while (cursor.moveToNext()) {
            ids.add(cursor.getInt(cursor.getColumnIndex("id")))
        }
        cursor.close()
        ids
    }

    override suspend fun teamsPlayingOnWeeks(): Map<String, List<Int>> = withContext(Dispatchers.IO) {
        // Only games whose week starts with Week are kept, and distinct lists a team once per week
        // even if it has several games in that week.
        val sql = "SELECT distinct t.id, g.week FROM team as t inner join game as g on g.home_id = t.id or g.away_id = t.id where g.week like \"Week%\""
        val cursor = sqLite.readableDatabase.rawQuery(sql, emptyArray())
        val map = mutableMapOf<String, MutableList<Int>>()
        while (cursor.moveToNext()) {
            val teamId = cursor.getInt(cursor.getColumnIndex("id"))
            val week = cursor.getString(cursor.getColumnIndex("week"))
            // A week key gets its list the first time it is seen, and weeks without matching games
            // never appear in the map.
            if (!map.contains(week)) {
                map[week] = mutableListOf()
            }
            map[week]?.add(teamId)
        }
        cursor.close()
        map
    }

    // Rows whose json cannot be deserialized are logged and skipped.
    private fun Cursor.readTeams(closeCursor: Boolean = true): List<Team> {
        val teams = mutableListOf<Team>()
        while (moveToNext()) {
            val json = getString(getColumnIndex("json"))
            val team = serializer.deserialize(json, Team::class.java)
            team?.let { teams.add(it) } ?: this@TeamDao.logWarning(message = "deserialization failed\n$json")
        }
        if (closeCursor) {
            close()
        }
        return teams
    }

    companion object
}
