package bririro

import android.content.Intent
import android.net.Uri
import app.settings.click
import app.settings.clickableWithText
import com.selterex.app.ui.activities.MainActivity
import org.junit.Assert.assertEquals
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
import start.composeRoot
import start.runUntilIdle
import start.textOf
import java.time.Duration

/** The stat leaders' Player/Team choice, in a class of its own (one app start per class). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LeadersTeamChoiceTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    /**
     * Compose re-measures an invalidated lazy list (one whose size cannot move the window's) in its draw pass, and
     * Robolectric draws no frame: each round lays the window out as a drawn frame would.
     */
    private fun android.app.Activity.await(shows: (List<String>) -> Boolean): List<String> {
        repeat(30) {
            runUntilIdle(Duration.ofSeconds(1))
            composeRoot(window.decorView)?.measureAndLayoutForTest()
            textOf(window.decorView).let { if (shows(it)) return it }
        }
        return textOf(window.decorView)
    }

    @Test
    fun teamChoiceShowsTheTeamLeaders() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsfeed.example/cfb/stat-leaders"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val leaders = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        leaders.await { "Isaac Whitacre" in it }
        // Frames follow the clock (the selector's highlight animates; with the shadow's vsync run at once that never idles).
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        // The top bar's Player/Team selector: Team shows the teams' stat groups in place of the players'.
        click(clickableWithText(leaders.window.decorView, "Team"))
        val text = leaders.await { "Points per game" in it }
        assertTrue(text.toString(), "Points per game" in text && "Passing Yards" !in text && "Isaac Whitacre" !in text)
        // Each stat's teams best first with their ranks: points per game highest first, points allowed lowest first.
        fun rows(abbreviation: String) = text.drop(text.indexOf(abbreviation) + 1).takeWhile { it != "View all" }.chunked(3)
        assertEquals(text.toString(), listOf("1", "2", "3", "4", "5"), rows("PPG").map { it[0] })
        assertEquals(text.toString(), rows("PPG").map { it[2].toFloat() }.sortedDescending(), rows("PPG").map { it[2].toFloat() })
        assertEquals(text.toString(), rows("OPPG").map { it[2].toFloat() }.sorted(), rows("OPPG").map { it[2].toFloat() })
    }
}
