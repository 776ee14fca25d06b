/*
 * Opens the standings deep link in MainActivity, waits for the conference tables, and checks two
 * things. First, each table's rows run by conference win margin, largest first. Second, the legend
 * row below the tables opens a dialog sheet that lists the columns. Screen text is read with
 * textOf after idle steps, and the legend row is reached by scrolling.
 */
package bririro

import android.app.Activity
import android.content.Intent
import android.net.Uri
import org.robolectric.shadows.ShadowDialog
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
import start.composeRoot
import start.runUntilIdle
import start.textOf
import java.time.Duration

/** The standings from their deep link through the app's start, on the stand-in's season. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StandingsStartTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    /**
     * Runs at most 30 one-second idle steps. Because repeat and let are inline, the return inside
     * let leaves await itself, so the first matching text comes back at once. If nothing matches,
     * the text after the last step is given.
     */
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
        // Each table's rows: name, conference record, overall record, PF, PA, streak; its header row (CONF, ...) sets it off.
        val record = Regex("\\d+-\\d+")
        // Holds one list per table, plus a first list for any rows before the first CONF header;
        // each entry is a row's conference wins minus losses. Only a record followed by another
        // record counts, so "5-1" followed by "7-2" adds 4, while "7-2" followed by a PF number
        // adds nothing.
        val tables = mutableListOf(mutableListOf<Int>())
        text.forEachIndexed { i, s ->
            if (s == "CONF") tables.add(mutableListOf())
            else if (record.matches(s) && record.matches(text.getOrElse(i + 1) { "" })) tables.last().add(s.split('-').let { (w, l) -> w.toInt() - l.toInt() })
        }
        // A table with a single row cannot be out of order, so only tables with two or more rows
        // are checked, and at least one such table must exist.
        val filled = tables.filter { it.size > 1 }
        assertTrue(text.toString(), filled.isNotEmpty() && filled.all { it == it.sortedDescending() })

        // The table's legend row, below the last conference: a tap opens the legend sheet.
        val root = standings.window.decorView
        fun legendRow() = nodes(root).filter { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Standings" } }
            .firstNotNullOfOrNull { n -> generateSequence(n) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } }
        // Scrolls the first scrollable node down by 2000 px at most 20 times, 500 ms apart. Once
        // the row is found, every later iteration returns at once.
        repeat(20) {
            if (legendRow() != null) return@repeat
            nodes(root).firstOrNull { SemanticsActions.ScrollBy in it.config }?.let { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 2000f) }
            runUntilIdle(Duration.ofMillis(500))
        }
        click(checkNotNull(legendRow()) { "no legend row: ${textOf(root)}" })
        // The sheet is a dialog; Robolectric draws no dialog window, so its list is laid out as a drawn frame would.
        val sheet = checkNotNull(ShadowDialog.getLatestDialog()) { "the legend sheet did not open" }.window!!.decorView
        repeat(20) {
            if ("Conference record" in textOf(sheet)) return@repeat
            composeRoot(sheet)?.measureAndLayoutForTest()
            runUntilIdle(Duration.ofMillis(500))
        }
        assertTrue(textOf(sheet).toString(), "Columns" in textOf(sheet) && "Conference record" in textOf(sheet))
    }
}
