package team

import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import app.settings.click
import app.settings.clickableWithText
import start.BackendRule

/** The team page's tabs, each from the team's deep link, on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TeamTabsTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    /**
     * The stats and standings pages load for a team that the app already knows (an unknown team starts nothing), so
     * they are opened by their [tab] once the page's header shows the team.
     */
    private fun openTab(tab: String) = startOnTeam("depth-chart").apply {
        await { "Harbor City" in it }
        click(clickableWithText(get().window.decorView, tab))
    }

    @Test
    fun statsTabShowsTheTeamsSeasonStats() {
        val text = openTab("Team Stats").await { "Points per game" in it }
        assertTrue(text.toString(), "Scoring" in text && "Points per game" in text)
    }

    @Test
    fun playerStatsTabShowsTheStatTables() {
        val text = startOnTeam("player-stats").await { "PASSING" in it }
        assertTrue(text.toString(), "PASSING" in text && text.any { "Kettering" in it })
    }

    @Test
    fun rosterTabListsThePlayers() {
        val text = startOnTeam("depth-chart").await { "Wade Lockridge" in it }
        assertTrue(text.toString(), "Offense" in text && "Defense" in text && "Wade Lockridge" in text)
    }

    @Test
    fun newsTabListsTheTeamsArticles() {
        val title = "Granite Falls quarterback named player of the week"
        val text = startOnTeam("news", team = 8106).await { title in it }
        assertTrue(text.toString(), title in text)
    }

    @Test
    fun newsTabOfATeamWithoutArticlesSaysSo() {
        // The stand-in has no article on Harbor City (8101): the tab shows its empty message, not an endless spinner.
        val text = startOnTeam("news").await { "No news available." in it }
        assertTrue(text.toString(), "No news available." in text)
    }

    @Test
    fun standingsTabShowsTheTeamsConference() {
        // Harbor City's conference: its divisions North (with Pine Hollow) and South (with Sable Point).
        val text = openTab("Standings").await { t -> t.any { "Sable Point" in it } }
        assertTrue(text.toString(), text.any { "Pine Hollow" in it } && text.any { "Sable Point" in it } && "CONF" in text)
        assertTrue(text.toString(), text.none { "Red Mesa" in it })
    }
}
