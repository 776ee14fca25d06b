package app.database

import app.db.games.gamesBetween
import app.db.games.gamesForTeam
import app.db.games.gamesInWeek
import app.factory2.AppComponent
import com.selterex.app.ScoresApplication
import com.selterex.domain.model.game.weekId
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.BackendRule
import start.textAfterStart
import start.launcherIntent

/** The games the start stores from the stand-in, read back from the file by the schedule's week and team queries, and shown again with the stand-in stopped. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StoredGamesTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun startStoresTheSeasonsGamesForTheWeekAndTeamQueries() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val launcher = launcherIntent()
        textAfterStart(launcher) { "Red Mesa" in it.map(String::trim) }
        // A new GameApi opens the database file anew, as the next start of the app does.
        val games = ((app as ScoresApplication).generatedComponent() as AppComponent).gameApi()
        val all = games.gamesBetween(Instant.EPOCH, Instant.parse("2100-01-01T00:00:00Z"))
        assertTrue(all.size.toString(), all.size > 10)
        val first = all.first()
        val week = games.gamesInWeek(first.leagueId, first.weekId)
        assertTrue(first.id in week.map { it.id })
        assertEquals(all.filter { it.leagueId == first.leagueId && it.weekId == first.weekId }.map { it.id }, week.map { it.id })
        val team = games.gamesForTeam(first.homeId)
        assertEquals(all.filter { it.homeId == first.homeId || it.awayId == first.homeId }.map { it.id }, team.map { it.id })

        // With the backend gone, a new start of the activity still shows the stored games.
        backend.standIn.stop()
        val again = textAfterStart(launcher) { "Red Mesa" in it.map(String::trim) }
        assertTrue(again.toString(), "Red Mesa" in again.map(String::trim))
    }
}
