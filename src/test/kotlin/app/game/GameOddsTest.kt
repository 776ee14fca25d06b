/*
 * Opens game 880001 from a deep link, waits for the Odds tab label, taps it and checks the lines
 * the tab shows. The text here is not trimmed, so whole-element checks need exact strings.
 */
package app.game

import android.content.Intent
import android.net.Uri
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
import start.tap
import team.await

/** The game screen's Odds tab: the game's current and opening lines. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class GameOddsTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun oddsTabShowsTheCurrentAndOpeningLines() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsfeed.example/cfb/game/880001"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val screen = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        // The tab shows once the game with its lines is there (880001: home -3.5, total 56.5, opened at -4 / 54.5).
        screen.await { line -> "Odds" in line }
        // The await above puts the Odds label in the text before tap looks for it.
        screen.tap("Odds")
        val text = screen.await { line -> "Spread" in line && line.any { "-3.5" in it } }
        // o56.5 and ML -155 are matched as substrings of a line, but open and -4 must each be a
        // whole text element.
        assertTrue(text.toString(), text.any { "o56.5" in it } && text.any { "ML -155" in it } && "open" in text && "-4" in text)
    }
}
