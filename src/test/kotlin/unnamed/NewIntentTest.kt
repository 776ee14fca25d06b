/*
 * Starts MainActivity from the launcher intent and waits until more than five text lines show. It
 * then sends two intents into the running activity through newIntent. The first carries a gid
 * extra and expects a game page with a Recap tab and Kestrel Bay. The second carries a tid extra
 * and expects Harbor City's page with Marlow Tech and no Recap. Each wait uses the same predicate
 * as the assertion after it.
 */
package unnamed

import android.content.Intent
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
import start.launcherIntent

/** Intents the running app gets (onNewIntent) with a `gid` or `tid` extra open that game or team. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class NewIntentTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun gidAndTidExtrasOpenTheGameAndTheTeam() {
        val context = RuntimeEnvironment.getApplication()
        val launcher = launcherIntent()
        val app = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        // New intents are sent only after more than five lines show.
        app.await { it.size > 5 }
        // 880001: Kestrel Bay at Willow Bend, final (its recap tab).
        app.newIntent(Intent(context, MainActivity::class.java).putExtra("gid", 880001))
        val game = app.await { "Recap" in it && it.any { line -> "Kestrel Bay" in line } }
        // The message holds the on-screen lines, so a failure shows what was displayed instead.
        assertTrue(game.toString(), "Recap" in game && game.any { "Kestrel Bay" in it })
        // 8101: Harbor City, its schedule (Marlow Tech in week 1).
        app.newIntent(Intent(context, MainActivity::class.java).putExtra("tid", 8101))
        val team = app.await { lines -> "Recap" !in lines && lines.any { "Harbor City" in it } && lines.any { "Marlow Tech" in it } }
        assertTrue(team.toString(), "Recap" !in team && team.any { "Harbor City" in it } && team.any { "Marlow Tech" in it })
    }
}
