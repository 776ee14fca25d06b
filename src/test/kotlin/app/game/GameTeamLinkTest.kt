/*
 * Opens game 880001 from a deep link, taps Kestrel Bay once its name is on screen, and checks that
 * the team screen has replaced the game screen.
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

/** The game screen's header opens a team. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class GameTeamLinkTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun tappingATeamInTheHeaderOpensItsTeamScreen() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsfeed.example/cfb/game/880001"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val screen = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        // Waiting first lets the header show the team name before tap searches for it.
        screen.await { "Kestrel Bay" in it }
        screen.tap("Kestrel Bay")
        val text = screen.await { "Roster" in it }
        // Schedule and Roster show that the team screen is open, and the absent Matchup label
        // shows that the game screen's tabs are gone.
        assertTrue(text.toString(), "Schedule" in text && "Roster" in text && "Matchup" !in text)
    }
}
