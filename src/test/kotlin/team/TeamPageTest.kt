package team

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

/** The team page from its deep link, on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TeamPageTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun teamLinkShowsTheTeamAndItsSchedule() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsfeed.example/cfb/team/8101?tab=schedule"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        // Harbor City's schedule has its opponents (Marlow Tech, week 1; Pine Hollow) on the cards.
        val text = textAfterStart(link) { lines -> lines.any { "Marlow Tech" in it } && lines.any { it.startsWith("5-3") } }
        // The header: the name after its poll rank, the season record (5-3), the last five games (2-3).
        assertTrue(text.toString(), text.any { Regex("\\d+ Harbor City").matches(it) })
        assertTrue(text.toString(), text.any { it.startsWith("5-3") && "2-3 Last 5" in it })
        assertTrue(text.toString(), text.any { "Marlow Tech" in it })
        assertTrue(text.toString(), text.any { "Pine Hollow" in it })
    }
}
