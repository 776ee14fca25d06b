/*
 * Opens game 880001 from a deep link limited to the app's package and checks its header, reading
 * both team names, the final score and the four tab labels from one snapshot of the screen's
 * trimmed text.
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
import team.await

/** The game screen's header. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class GameHeaderTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun finalGameShowsBothTeamsTheScoreAndItsTabs() {
        // 880001: Kestrel Bay at Willow Bend, final 31-38.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsfeed.example/cfb/game/880001"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val text = Robolectric.buildActivity(MainActivity::class.java, link).setup()
            .await { t -> "Matchup" in t.map(String::trim) && t.any { it.trim().endsWith("Willow Bend") } }.map(String::trim)
        // endsWith allows other text before a team name on the same line, where equality would
        // not.
        assertTrue(text.toString(), text.any { it.endsWith("Kestrel Bay") } && text.any { it.endsWith("Willow Bend") })
        assertTrue(text.toString(), "31" in text && "38" in text && "Final" in text)
        assertTrue(text.toString(), listOf("Matchup", "Plays", "Scores", "GameStats").all { it in text })
    }
}
