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
import start.runUntilIdle
import start.tap
import start.textAfterStart
import start.textOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Issue 8: the team page from its deep link, on the stand-in's data. */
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
        val text = textAfterStart(link) { lines -> lines.any { "Marlow Tech" in it } }
        assertTrue(text.toString(), text.any { "Harbor City" in it })
        assertTrue(text.toString(), text.any { "Marlow Tech" in it })
        assertTrue(text.toString(), text.any { "Pine Hollow" in it })
    }

    @Test
    fun bellOpensTheTeamsNotificationSheet() {
        val team = startOnTeam("schedule")
        team.await { "Notification settings" in it }
        team.tap("Notification settings")
        runUntilIdle(Duration.ofSeconds(2))
        val sheet = textOf(checkNotNull(ShadowDialog.getLatestDialog()).window!!.decorView)
        assertTrue(sheet.toString(), "Scoring" in sheet && "Save" in sheet)
    }
}
