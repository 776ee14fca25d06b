/*
 * Opens a game by deep link, taps Kestrel Bay's name on the game screen, and checks that the team
 * page follows. Waiting uses the team package's await, which draws a frame before each read so
 * that lists get laid out. The tap goes to the nearest clickable ancestor of the name's semantics
 * node.
 */
package team

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.settings.click
import app.settings.nodes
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

/** A team's page opened from a game's header, on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TeamFromGameTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun tapOnAGamesTeamOpensItsPage() {
        // 880001: Kestrel Bay at Willow Bend.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsfeed.example/cfb/game/880001"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val game = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        // The name is matched by its ending, so text placed before it does not stop the match.
        // Waiting for Matchup as well ensures the game screen is showing, not just a name.
        game.await { t -> "Matchup" in t.map(String::trim) && t.any { it.trim().endsWith("Kestrel Bay") } }
        val name = nodes(game.get().window.decorView).first { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.trim().endsWith("Kestrel Bay") }
        }
        // The text node and its click action may sit on different nodes, so the parent chain is
        // walked, starting with the node itself, to the first node with OnClick; first() throws if
        // none has one.
        click(generateSequence(name) { it.parent }.first { SemanticsActions.OnClick in it.config })
        // Kestrel Bay's page: its header over the team's tab row.
        val page = game.await { t -> "Team Stats" in t && t.any { "Kestrel Bay" in it } }
        assertTrue(page.toString(), "Team Stats" in page && page.any { "Kestrel Bay" in it })
    }
}
