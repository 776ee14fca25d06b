package bririro

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.BackendRule
import start.textAfterStart

/** Stat leaders and news (issue 9), each opened from its deep link through the app's start, on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LeadersNewsStartTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsfeed.example/cfb/$path"))
        .setPackage(RuntimeEnvironment.getApplication().packageName)

    @Test
    fun statLeadersShowThePassingLeadersSorted() {
        val text = textAfterStart(link("stat-leaders")) { "Passing Yards" in it }
        val yards = text.dropWhile { it != "Passing Yards" }.takeWhile { it != "Passing Touchdowns" }
            .mapNotNull { it.toIntOrNull() }.filter { it > 100 }
        assertTrue(text.toString(), "Isaac Whitacre" in text)
        assertTrue(text.toString(), yards.size == 5 && yards == yards.sortedDescending())
    }

    @Test
    fun newsShowsTheLeaguesArticles() {
        val league = listOf(
            "Harbor City edges Sable Point in a late field goal",
            "Injury update from Marlow Tech",
            "Stonebridge quarterback named player of the week",
            "Silver Lake signs twelve in early period",
        )
        val text = textAfterStart(link("news")) { it.containsAll(league) }
        assertTrue(text.toString(), text.containsAll(league))
        assertTrue(text.toString(), "News" in text)
    }
}
