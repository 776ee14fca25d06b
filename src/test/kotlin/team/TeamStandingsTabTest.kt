package team

import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.BackendRule

/** Issue 8: the team page's Standings tab, from the team's deep link, on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TeamStandingsTabTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun standingsTabShowsTheTeamsConference() {
        // Harbor City's conference: its divisions North (with Pine Hollow) and South (with Sable Point).
        val text = startOnTeam("standings").await { t -> t.any { "Sable Point" in it } }
        assertTrue(text.toString(), text.any { "Pine Hollow" in it } && text.any { "Sable Point" in it } && "CONF" in text)
        assertTrue(text.toString(), text.none { "Red Mesa" in it })
    }
}
