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

/** The box score's player stats of a team: the away side's passer and rusher of a final game. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class GamePlayerStatsTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun awayTeamsPlayersShowTheirGameStats() {
        // 880001: Kestrel Bay (KBY, away) scored four touchdowns and a field goal.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsfeed.example/cfb/game/880001"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val screen = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        screen.await { "Touchdowns" in it.map(String::trim) }
        screen.tap("KBY")
        val text = screen.await { lines -> lines.any { "Y.Jessup" in it } }.map(String::trim)
        assertTrue(text.toString(), text.any { "N.Quarles" in it } && listOf("PASSING", "RUSHING", "205", "148").all { it in text })
    }
}
