package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's one SQLite file. Both DAO generations read it, so each table carries the columns of
 * both: the legacy DAOs (`com.selterex.database.dao`) and the current ones (`app.db.games`,
 * `app.database.dao`). [mergeId] is the id the build passes for this class and picks nothing.
 */
class DatabaseHelper(
    context: Context,
    name: String?,
    factory: SQLiteDatabase.CursorFactory?,
    version: Int,
    @Suppress("UNUSED_PARAMETER") mergeId: Int = 0,
) : SQLiteOpenHelper(context, name, factory, version) {

    override fun onCreate(db: SQLiteDatabase) {
        TABLES.forEach { (table, columns) -> db.execSQL(createSql(table, columns)) }
    }

    /**
     * Tables missing from an older file are created and columns it lacks are added, so every row
     * already stored (games, teams, alarms, cached JSON) stays.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        TABLES.forEach { (table, columns) ->
            val existing = columnsOf(db, table)
            if (existing.isEmpty()) {
                db.execSQL(createSql(table, columns))
            } else {
                columns.filterKeys { it !in existing }.forEach { (column, type) ->
                    // A primary key cannot be added by ALTER TABLE; a missing key column is
                    // added as a plain column.
                    db.execSQL("ALTER TABLE $table ADD COLUMN $column ${type.removeSuffix(PRIMARY_KEY)}")
                }
            }
        }
    }

    private fun columnsOf(db: SQLiteDatabase, table: String): Set<String> =
        db.rawQuery("PRAGMA table_info($table)", null).use { cursor ->
            val names = mutableSetOf<String>()
            val nameIndex = cursor.getColumnIndexOrThrow("name")
            while (cursor.moveToNext()) names += cursor.getString(nameIndex)
            names
        }

    private fun createSql(table: String, columns: Map<String, String>) =
        "CREATE TABLE IF NOT EXISTS $table (" +
            columns.entries.joinToString(", ") { (column, type) -> "$column $type" } + ")"

    companion object {
        const val VERSION = 28

        private const val PRIMARY_KEY = " PRIMARY KEY"

        /** Table name to column name and type, in creation order. */
        val TABLES: Map<String, Map<String, String>> = linkedMapOf(
            "game" to linkedMapOf(
                "id" to "INTEGER$PRIMARY_KEY",
                "league_id" to "INTEGER",
                "home_id" to "INTEGER",
                "away_id" to "INTEGER",
                "status" to "TEXT",
                "week" to "TEXT",
                "week_id" to "TEXT",
                "start_time_ts" to "INTEGER",
                "start_time_str" to "TEXT",
                "json" to "TEXT",
            ),
            "team" to linkedMapOf(
                "id" to "INTEGER$PRIMARY_KEY",
                "league_id" to "INTEGER",
                "conference_id" to "INTEGER",
                "division_id" to "INTEGER",
                "name" to "TEXT",
                "location" to "TEXT",
                "short_name" to "TEXT",
                "unique_name" to "TEXT",
                "color_primary" to "TEXT",
                "color_secondary" to "TEXT",
                "temporary" to "INTEGER",
                "json" to "TEXT",
            ),
            "league" to linkedMapOf(
                "id" to "INTEGER$PRIMARY_KEY",
                "name" to "TEXT",
                "short_name" to "TEXT",
                "season" to "TEXT",
                "sport" to "TEXT",
                "pre_start" to "TEXT",
                "reg_start" to "TEXT",
                "pst_start" to "TEXT",
                "pst_end" to "TEXT",
                "json" to "TEXT",
            ),
            "conference" to linkedMapOf(
                "id" to "INTEGER$PRIMARY_KEY",
                "league_id" to "INTEGER",
                "college_division" to "TEXT",
                "json" to "TEXT",
            ),
            "division" to linkedMapOf(
                "id" to "INTEGER$PRIMARY_KEY",
                "league_id" to "INTEGER",
                "conference_id" to "INTEGER",
                "json" to "TEXT",
            ),
            "alarm" to linkedMapOf(
                "compound_id" to "TEXT$PRIMARY_KEY",
                "game_start" to "INTEGER",
                "score" to "INTEGER",
                "game_end" to "INTEGER",
                "period_start" to "INTEGER",
                "period_end" to "INTEGER",
                "close_game" to "INTEGER",
                "overtime" to "INTEGER",
                "lead_change" to "INTEGER",
                "red_zone" to "INTEGER",
                "penalty" to "INTEGER",
            ),
            "settings" to linkedMapOf(
                "class" to "TEXT$PRIMARY_KEY",
                "json" to "TEXT",
            ),
        )
    }
}
