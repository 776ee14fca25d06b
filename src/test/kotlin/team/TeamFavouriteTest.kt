package team

import com.selterex.app.ScoresApplication
import com.selterex.app.ui.activities.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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

/** The team page's favourite star, from the team's deep link, on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TeamFavouriteTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun starredTeamSurvivesARestartAndShowsOnTheHomeScreen() {
        val app = RuntimeEnvironment.getApplication()
        val store = (app as ScoresApplication).appComponent.component.favoriteTeamsStore.get()
        val team = startOnTeam("schedule")
        team.await { "Add to favorites" in it }
        team.tap("Add to favorites")
        runUntilIdle(Duration.ofSeconds(2))
        assertTrue(runBlocking { store.settingsFlow.first() }.orEmpty().contains(8101))
        team.pause().stop().destroy()
        // A new process holds no favourites in memory: the start loads them from storage.
        store.favoriteIds = emptySet()
        val launcher = launcherIntent()
        val home = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        // Harbor City's card on the week's schedule carries the favourite star.
        val text = home.await { "Favorite team" in it }
        assertTrue(text.toString(), text.count { it == "Favorite team" } == 1)
    }
}
