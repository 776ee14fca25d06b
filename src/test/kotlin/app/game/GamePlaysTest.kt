/*
 * Opens game 880001 from a deep link, switches to the Plays tab and checks that its first scoring
 * drive is listed, from the down and distance at its start to the touchdown run.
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

/** The game screen's Plays tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class GamePlaysTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun playsTabShowsAFinalGamesDrivesFromTheKickoff() {
        // The first score of 880001: Kestrel Bay's touchdown drive from its own 25.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsfeed.example/cfb/game/880001"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val screen = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        screen.await { "Plays" in it }
        screen.tap("Plays")
        // Trimming happens both in the predicate and on the result, so the asserts below compare
        // whole trimmed lines.
        val text = screen.await { "Pass complete for 40 yards" in it.map(String::trim) }.map(String::trim)
        // Each of the three strings must be a complete line, so any extra words on a line make the
        // assert fail.
        assertTrue(text.toString(), "Touchdown" in text && "1st & 10 at KBY 25" in text && "10-yard touchdown run" in text)
    }
}
