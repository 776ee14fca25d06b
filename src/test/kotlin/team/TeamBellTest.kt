package team

import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import start.BackendRule
import start.runUntilIdle
import start.tap
import start.textOf
import java.time.Duration

/**
 * The team page's alert bell, in a class of its own (started after another test in the same JVM, the tap
 * opened no sheet: the later start did not recompose).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TeamBellTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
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
