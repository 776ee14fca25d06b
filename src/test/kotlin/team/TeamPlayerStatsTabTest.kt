package team

import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.BackendRule

/** Issue 8: the team page's Player stats tab, from the team's deep link, on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TeamPlayerStatsTabTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun playerStatsTabShowsTheStatTables() {
        val text = startOnTeam("player-stats").await { "PASSING" in it }
        assertTrue(text.toString(), "PASSING" in text && text.any { "Kettering" in it })
    }
}
