package app.draft

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.settings.click
import app.settings.clickableWithText
import com.selterex.app.ui.activities.MainActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.settings.nodes
import android.view.View
import org.robolectric.shadows.ShadowDialog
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

/** The draft from its deep link through the app's start, on the stand-in's draft. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DraftJobsTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    /** Lays out [window]'s compose view as its next drawn frame would (Robolectric draws no dialog window). */
    private fun layOut(window: View) {
        composeRoot(window)?.measureAndLayoutForTest()
    }

    @Test
    fun aDraftsPicksShowWithTheirTeams() {
        val text = startDraft().await { "Gavin Hollings" in it }
        // The first pick: its number, the drafting team, the player.
        val first = text.indexOf("Gavin Hollings")
        assertTrue(text.toString(), first > 1 && text[first - 1] == "Northport" && text[first - 2] == "1")
        assertTrue(text.toString(), "Round 2" in text)
    }

    @Test
    fun filterKeepsTheChosenTeamsPicks() {
        // The top bar's filter action opens the sheet; a tap on Bay City there keeps only its picks.
        val draft = startDraft()
        draft.await { "Gavin Hollings" in it }
        val filter = nodes(draft.window.decorView).first { "Filter Teams" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        click(generateSequence(filter) { it.parent }.first { SemanticsActions.OnClick in it.config })
        val sheet = checkNotNull(ShadowDialog.getLatestDialog()) { "the filter sheet did not open" }.window!!.decorView
        assertTrue(textOf(sheet).toString(), "Filter Teams" in textOf(sheet))
        // The teams come after the sheet's first frame and Bay City sits below the college teams: scroll to its row, tap it.
        repeat(40) {
            layOut(sheet)
            if (nodes(sheet).any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.startsWith("Bay City") } }) return@repeat
            nodes(sheet).firstOrNull { SemanticsActions.ScrollBy in it.config }?.let { it.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 600f) }
            runUntilIdle(Duration.ofMillis(500))
        }
        val bayCity = nodes(sheet).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.startsWith("Bay City") } }
        click(generateSequence(bayCity) { it.parent }.first { SemanticsActions.OnClick in it.config })
        val text = draft.await { "Northport" !in it && "Isaac Kettering" in it }
        assertTrue(text.toString(), "Holden Eastbrook" in text && "Isaac Kettering" in text)
        assertTrue(text.toString(), "Northport" !in text && "Rivermouth" !in text)
    }
}

internal fun startDraft(): Activity {
    val app = RuntimeEnvironment.getApplication()
    val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsfeed.example/cfb/draft/8")).setPackage(app.packageName)
    return Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
}

/** Runs the app until its text [shows] what is awaited (up to 60 s of app time); gives that text. */
internal fun Activity.await(shows: (List<String>) -> Boolean): List<String> {
    var text = emptyList<String>()
    repeat(60) {
        runUntilIdle(Duration.ofSeconds(1))
        text = textOf(window.decorView)
        if (shows(text)) return text
    }
    return text
}
