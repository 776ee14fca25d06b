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

/** The game screen's box score. Its table is a lazy list, laid out when drawn: the await draws a frame a second. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class GameBoxScoreTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun finalGameOpensOnItsBoxScore() {
        // A final game opens on GameStats: the line score (KBY and WLB by quarter) and the team stats.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsfeed.example/cfb/game/880001"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val text = Robolectric.buildActivity(MainActivity::class.java, link).setup().await { "Touchdowns" in it.map(String::trim) }.map(String::trim)
        assertTrue(text.toString(), listOf("KBY", "WLB", "Scoring", "Touchdowns", "Field goals", "1st half").all { it in text })
    }
}
