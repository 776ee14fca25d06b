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

/** The game screen's Matchup tab: the game's facts and both teams' records. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class GameMatchupTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun matchupTabShowsTheVenueTvAndTheTeamsRecords() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsfeed.example/cfb/game/880001"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val screen = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        // The matchup is built from the game and the teams' records there are then: the header shows them first.
        screen.await { line -> "Matchup" in line && line.any { Regex("\\d+-\\d+").matches(it) } }
        screen.tap("Matchup")
        val text = screen.await { line -> line.any { "Willow Bend Stadium" in it } && "Streak" in line }
        assertTrue(text.toString(), text.any { "Metro Sports" in it } && "Record" in text && "Conf" in text)
    }
}
