package team

import com.selterex.app.ScoresApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.BackendRule
import start.runUntilIdle
import java.time.Duration

/** Issue 8: the team page's favourite star, from the team's deep link, on the stand-in's data. */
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
    fun starMarksTheTeamAsFavouriteAndStoresIt() {
        val store = (RuntimeEnvironment.getApplication() as ScoresApplication).appComponent.component.favoriteTeamsStore.get()
        val screen = startOnTeam("schedule")
        screen.await { "Add to favorites" in it }
        screen.tap("Add to favorites")
        runUntilIdle(Duration.ofSeconds(2))
        assertTrue(store.isFavorite(8101))
        assertTrue(runBlocking { store.settingsFlow.first() }.orEmpty().contains(8101))
    }
}
