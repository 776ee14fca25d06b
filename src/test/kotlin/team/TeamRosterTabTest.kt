package team

import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.BackendRule

/** Issue 8: the team page's Roster tab, from the team's deep link, on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TeamRosterTabTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun rosterTabListsThePlayers() {
        val text = startOnTeam("depth-chart").await { "Wade Lockridge" in it }
        assertTrue(text.toString(), "Offense" in text && "Defense" in text && "Wade Lockridge" in text)
    }
}
