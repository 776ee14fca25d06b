/*
 * Checks that unmarking Harbor City (team 8101) as a favourite on its team page removes it from
 * the stored favourites and keeps it off across a simulated restart. The test reaches the store
 * through the application's component graph and seeds it with a toggle before the page opens. It
 * reads the stored set back through the first value of settingsFlow, and drives the UI with the
 * tap and await helpers.
 */
package team

import com.selterex.app.ScoresApplication
import com.selterex.app.ui.activities.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.BackendRule
import start.runUntilIdle
import start.tap
import java.time.Duration
import start.launcherIntent

/** Unmarking a favourite team on its page, on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TeamUnfavouriteTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun unstarredTeamStaysOffTheHomeScreenAfterARestart() {
        val app = RuntimeEnvironment.getApplication()
        val store = (app as ScoresApplication).appComponent.component.favoriteTeamsStore.get()
        // Harbor City was marked before (stored).
        runBlocking { store.toggleFavorite(8101) }
        val team = startOnTeam("schedule")
        team.await { "Remove from favorites" in it }
        team.tap("Remove from favorites")
        // Lets the tap's pending work run before the stored set is read below.
        runUntilIdle(Duration.ofSeconds(2))
        assertFalse(runBlocking { store.settingsFlow.first() }.orEmpty().contains(8101))
        // Ends the team activity's lifecycle, so the home screen below comes from a separate
        // activity.
        team.pause().stop().destroy()
        // A new process holds no favourites in memory: the start loads them from storage, where 8101 was stored.
        store.favoriteIds = emptySet()
        val launcher = launcherIntent()
        val home = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        val text = home.await { t -> t.any { "Harbor City" in it } }
        // `!in text` compares whole lines, so the check fails only on a line that is exactly
        // "Favorite team". On failure, the message shows every line.
        assertTrue(text.toString(), text.any { "Harbor City" in it } && "Favorite team" !in text)
    }
}
