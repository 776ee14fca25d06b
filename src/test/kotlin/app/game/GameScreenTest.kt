package app.game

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
import start.textAfterStart

/** The game screen (issue 7) from its deep link, on the stand-in's games. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class GameScreenTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    private fun open(gameId: Int): List<String> = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsfeed.example/cfb/game/$gameId"))
        .setPackage(RuntimeEnvironment.getApplication().packageName)
        .let { link -> textAfterStart(link) { "Matchup" in it } }
        .map(String::trim)

    @Test
    fun finalGameShowsBothTeamsTheScoreAndItsTabs() {
        // 880001: Kestrel Bay at Willow Bend, final 31-38.
        val text = open(880001)
        assertTrue(text.toString(), text.any { it.endsWith("Kestrel Bay") } && text.any { it.endsWith("Willow Bend") })
        assertTrue(text.toString(), "31" in text && "38" in text && "Final" in text)
        assertTrue(text.toString(), listOf("Matchup", "Plays", "Scores", "GameStats").all { it in text })
    }
}
