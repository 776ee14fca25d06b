package app.schedule

import com.selterex.app.ui.activities.MainActivity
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
import start.launcherIntent

/**
 * Live games on the home screen: on top of the open screen, and their scores as the backend changes them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LiveScoreTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun liveGamesShowOnTopAndTheirScoresChange() {
        // The live-games poll stores the bowls in progress; the open screen shows them on top. When they come after the
        // list first shows, the list keeps its top card and they go above it, where a finger scrolls up to them.
        val app = RuntimeEnvironment.getApplication()
        val launcher = launcherIntent()
        val screen = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        val live = screen.await { screen.scrollListToTop(); "Live Now" in it && "Halftime" in it }
        assertTrue(live.toString(), "Live Now" in live && "Halftime" in live)
        // The Lighthouse Bowl (away Elm Crossing 0, home Silver Lake 0, 1st 12:41): the home side scores at the
        // stand-in, and the live-games poll (once a minute) brings the new score to the open screen.
        val scores = { text: List<String> ->
            val clock = text.indexOf("1st 12:41")
            if (clock < 5) emptyList() else text.subList(clock - 5, clock).filter { it.trim().toIntOrNull() != null }
        }
        val before = screen.await { screen.scrollListToTop(); scores(it).isNotEmpty() }
        assertTrue(before.toString(), scores(before) == listOf("0", "0"))
        backend.standIn.score(880065, home = true, points = 7)
        val after = screen.await(seconds = 180) { screen.scrollListToTop(); scores(it) == listOf("0", "7") }
        assertTrue(after.toString(), scores(after) == listOf("0", "7"))
    }
}
