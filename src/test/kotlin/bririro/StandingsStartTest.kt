package bririro

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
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
import start.runUntilIdle
import start.textOf
import java.time.Duration

/** The standings (issue 9) from their deep link through the app's start, on the stand-in's season. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StandingsStartTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    private fun Activity.await(shows: (List<String>) -> Boolean): List<String> {
        repeat(30) { runUntilIdle(Duration.ofSeconds(1)); textOf(window.decorView).let { if (shows(it)) return it } }
        return textOf(window.decorView)
    }

    @Test
    fun conferencesShowTheirTeamsInOrderAndTheLegendOpens() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsfeed.example/cfb/standings"))
            .setPackage(RuntimeEnvironment.getApplication().packageName)
        val standings = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        val text = standings.await { "Lakeshore Athletic Conference" in it }
        // The first table's rows (between its header and the next one's): conference record, then overall record.
        val rows = text.dropWhile { it != "CONF" }.drop(1).takeWhile { it != "CONF" }
        val conference = rows.filter { Regex("\\d+-\\d+").matches(it) }.filterIndexed { i, _ -> i % 2 == 0 }
            .map { it.split('-').let { (w, l) -> w.toInt() - l.toInt() } }
        assertTrue(text.toString(), conference.size > 2 && conference == conference.sortedDescending())

        // The table's legend row, below the last conference: a tap opens the legend sheet.
        val root = standings.window.decorView
        fun legendRow() = nodes(root).filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Standings" } }
            .firstNotNullOfOrNull { n -> generateSequence(n) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } }
        repeat(20) {
            if (legendRow() != null) return@repeat
            nodes(root).firstOrNull { SemanticsActions.ScrollBy in it.config }?.let { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 2000f) }
            runUntilIdle(Duration.ofMillis(500))
        }
        click(checkNotNull(legendRow()) { "no legend row: ${textOf(root)}" })
        runUntilIdle(Duration.ofSeconds(2))
        // The sheet opens in a window of its own, the last one added.
        val windows = Class.forName("android.view.WindowManagerGlobal").let { it.getDeclaredField("mViews").apply { isAccessible = true }.get(it.getMethod("getInstance").invoke(null)) } as List<*>
        val sheet = textOf(windows.last() as View)
        assertTrue(sheet.toString(), "Columns" in sheet && "Conference record" in sheet)
    }
}
