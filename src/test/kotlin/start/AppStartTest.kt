/*
 * Starts MainActivity from the launcher intent and from the standings deep link, then checks the
 * text each screen shows, with BackendRule's backend behind the app. Both tests use
 * textAfterStart, which waits until the given text appears or its time runs out.
 */
package start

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

/** The app's start: the manifest's application and MainActivity, through the graph, on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStartTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun launcherOpensTheScheduleWithTheSeasonsWeeksAndGames() {
        val packageName = RuntimeEnvironment.getApplication().packageName
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName)
        // Team names reach the cards from the stand-in's teams, through the schedule and team repositories.
        val text = textAfterStart(launcher) { "Harbor City" in it.map(String::trim) }
        assertTrue(text.toString(), text.any { it.startsWith("Week ") })
        assertTrue(text.toString(), "Harbor City" in text.map(String::trim))
    }

    @Test
    fun deepLinkOpensItsScreen() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsfeed.example/cfb/standings"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        // The wait covers only the conference name, so FBS must already be on screen in that same
        // text.
        val text = textAfterStart(link) { "Lakeshore Athletic Conference" in it }
        assertTrue(text.toString(), "Lakeshore Athletic Conference" in text)
        assertTrue(text.toString(), "FBS" in text)
    }
}
