/*
 * Tests DatabaseHelper on its own file. Each test deletes that file first, then opens a helper at
 * version 28. The tests check the new schema, the upgrade of a hand-built version-25 file, and
 * reads and writes through SubscriptionDao, ApiClient and CacheDao over that same helper. Each
 * test sets helper itself, so tearDown closes it only when a test opened one.
 */
package app.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.database.dao.SubscriptionDao
import app.util3.ApiClient
import com.selterex.database.dao.CacheDao
import com.selterex.domain.model.alarm.Alarm
import com.selterex.domain.model.alarm.AlarmKey
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The SQLite file: its schema at version 28, the upgrade from the legacy file, alarms and the JSON cache. */
@RunWith(RobolectricTestRunner::class)
class StorageTest {

    private lateinit var context: Context
    private lateinit var helper: DatabaseHelper
    // Not the app's own file, which its start opens at the same time.
    private val name = "storage-test.db"

    @Before
    fun setUp() {
        context = RuntimeEnvironment.getApplication()
        // Deleting the file first gives each test a new file, even if an earlier run left one
        // behind.
        context.deleteDatabase(name)
    }

    @After
    fun tearDown() {
        // isInitialized avoids an UninitializedPropertyAccessException when a test fails before it
        // assigns helper.
        if (::helper.isInitialized) helper.close()
    }

    private fun columns(db: SQLiteDatabase, table: String): Set<String> =
        db.rawQuery("PRAGMA table_info($table)", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow("name")) else null }.toSet()
        }

    @Test
    fun freshFileHasEveryTableTheDaosUseAtVersion28() {
        helper = DatabaseHelper(context, name, null, 28, 0)
        // The first open of the new file creates the schema.
        val db = helper.readableDatabase
        assertEquals(28, db.version)
        // Exact equality: for each table in TABLES, no column may be missing or extra.
        DatabaseHelper.TABLES.forEach { (table, cols) -> assertEquals(table, cols.keys, columns(db, table)) }
        // The columns both DAO generations query.
        assertTrue(columns(db, "game").containsAll(listOf("week", "week_id", "start_time_ts", "start_time_str", "json")))
        assertTrue(columns(db, "alarm").containsAll(listOf("compound_id", "period_start", "penalty")))
    }

    @Test
    fun legacyVersion25FileIsUpgradedKeepingItsRows() = runBlocking {
        // The layout the legacy DAOs wrote at version 25.
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name).apply { parentFile?.mkdirs() }, null).use { old ->
            old.execSQL("CREATE TABLE game (id INTEGER PRIMARY KEY, league_id INTEGER, home_id INTEGER, away_id INTEGER, status TEXT, week TEXT, start_time_ts INTEGER, start_time_str TEXT, json TEXT)")
            old.execSQL("CREATE TABLE alarm (compound_id TEXT PRIMARY KEY, game_start INTEGER, score INTEGER, game_end INTEGER, period_end INTEGER, close_game INTEGER, overtime INTEGER, lead_change INTEGER, red_zone INTEGER)")
            old.execSQL("CREATE TABLE settings (class TEXT PRIMARY KEY, json TEXT)")
            // Columns left out, such as league_id, status and start_time_ts, stay NULL.
            old.execSQL("INSERT INTO game (id, home_id, away_id, week, start_time_str, json) VALUES (7, 1, 2, 'Week 1', '2025-09-06T17:00:00Z', '{\"id\":7}')")
            // The values fill the columns in order: game_start 30, score 1, red_zone 1, every
            // other flag 0.
            old.execSQL("INSERT INTO alarm VALUES ('game_7', 30, 1, 0, 0, 0, 0, 0, 1)")
            old.execSQL("INSERT INTO settings VALUES ('standings2', '[1]')")
            // Version 25 makes the helper run its upgrade path when it next opens the file.
            old.version = 25
        }

        helper = DatabaseHelper(context, name, null, 28, 0)
        // Opening the database runs the upgrade from 25 to 28.
        val db = helper.writableDatabase
        assertEquals(28, db.version)
        // The check uses containsAll, not equality, because upgraded tables may keep legacy
        // columns.
        DatabaseHelper.TABLES.forEach { (table, cols) -> assertTrue(table, columns(db, table).containsAll(cols.keys)) }

        // The row 'game_7' reads back as GameAlarm(7): its 1s become true, and 30 becomes
        // gameStart.
        assertEquals(
            mapOf(AlarmKey.GameAlarm(7) to Alarm(gameStart = 30, score = true, redZone = true)),
            SubscriptionDao(helper).alarms(),
        )
        assertEquals("[1]", ApiClient(helper).getString("standings2"))
        db.rawQuery("SELECT week, week_id, json FROM game WHERE id = ?", arrayOf("7")).use { c ->
            assertTrue(c.moveToFirst())
            assertEquals("Week 1", c.getString(0))
            // The week_id column is NULL on the old row.
            assertTrue(c.isNull(1))
            assertEquals("{\"id\":7}", c.getString(2))
        }
    }

    @Test
    fun alarmsAreSavedReplacedDeletedAndReadBack() = runBlocking {
        helper = DatabaseHelper(context, name, null, 28, 0)
        val dao = SubscriptionDao(helper)
        val game = AlarmKey.GameAlarm(5)
        val team = AlarmKey.TeamAlarm(5)
        dao.saveAlarms(mapOf(game to Alarm(score = true), team to Alarm(gameStart = null, penalty = true, periodStart = true)))
        // The second save replaces the game's alarm as a whole, so score is no longer true, and
        // leaves the team's alarm as it was.
        dao.saveAlarms(mapOf(game to Alarm(gameStart = 10, closeGame = true)))

        // A second DAO over the same helper reads the same stored rows.
        assertEquals(
            mapOf(game to Alarm(gameStart = 10, closeGame = true), team to Alarm(penalty = true, periodStart = true)),
            SubscriptionDao(helper).alarms(),
        )
        dao.deleteAlarm(game)
        assertEquals(setOf<AlarmKey>(team), dao.alarms().keys)
    }

    @Test
    fun cacheStoresReplacesAndForgetsJsonByKey() = runBlocking {
        helper = DatabaseHelper(context, name, null, 28, 0)
        val cache = ApiClient(helper)
        assertNull(cache.getString("team-records"))

        cache.putString("team-records", "{\"1\":{}}")
        cache.putString("roster-12", "[]")
        // Putting the same key again replaces its value.
        cache.putString("team-records", "{\"2\":{}}")
        assertEquals("{\"2\":{}}", ApiClient(helper).getString("team-records"))
        assertEquals("[]", cache.getString("roster-12"))
        // The legacy cache DAO reads and writes the same rows.
        assertEquals("{\"2\":{}}", CacheDao(helper).jsonFor("team-records"))
        // A row written by the legacy DAO is seen by ApiClient, as the check below shows.
        CacheDao(helper).save("tip-state", "{}", removeIfNull = false)
        assertEquals("{}", cache.getString("tip-state"))

        // A blank string reads back as null.
        cache.putString("roster-12", " ")
        assertNull(cache.getString("roster-12"))
        // After invalidateCache the key reads as null.
        cache.invalidateCache("team-records")
        assertNull(cache.getString("team-records"))
    }
}
