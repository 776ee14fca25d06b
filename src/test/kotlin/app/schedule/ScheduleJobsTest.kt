package app.schedule

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.selterex.app.ScoresApplication
import com.selterex.app.ui.activities.MainActivity
import com.selterex.domain.model.schedule.filter.ScheduleFilters
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.BackendRule
import start.runUntilIdle
import start.textOf
import java.time.Duration

/** The home screen's jobs (issue 6) from the app's start, on the stand-in's season. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ScheduleJobsTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val launcher get() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)

    @Test
    fun weekTabShowsThatWeeksGames() {
        val screen = start(launcher)
        screen.await { "Harvest Bowl" in it }
        screen.tap("Week 5")
        // The week's name heads the screen and its tab; the bowls' cards are gone.
        val text = screen.await { t -> t.count { it == "Week 5" } == 2 }
        assertTrue(text.toString(), text.count { it == "Week 5" } == 2)
        assertTrue(text.toString(), "Harvest Bowl" !in text)
    }

    @Test
    fun resultsLinkOpensTheSchedule() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sportsfeed.example/cfb/results")).setPackage(app.packageName)
        val text = start(link).await { "Harvest Bowl" in it }
        assertTrue(text.toString(), "Bowls" in text)
        assertTrue(text.toString(), "Harvest Bowl" in text)
    }

    @Test
    fun favouriteTeamIsStarredOnItsCard() {
        // Harbor City as a favourite, as the team list stores it.
        runBlocking { (app as ScoresApplication).appComponent.component.favoriteTeamsStore.get().toggleFavorite(8101) }
        val text = start(launcher).await { "Favorite team" in it }
        assertTrue(text.toString(), text.count { it == "Favorite team" } == 1)
    }

    @Test
    fun teamFilterNarrowsTheWeekToItsGame() {
        // Harbor City as the filter, as the filter sheet saves it (the sheet itself is not built yet).
        runBlocking {
            (app as ScoresApplication).appComponent.component.scheduleFilterRepository.get()
                .updateFilters(ScheduleFilters.Empty.copy(teams = setOf(8101)))
        }
        val text = start(launcher).await { "Harvest Bowl" in it }
        assertTrue(text.toString(), "Harvest Bowl" in text)
        assertTrue(text.toString(), "Summit Bowl" !in text && "Live Now" !in text)
    }

    private fun start(intent: Intent) = Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    /** Runs the app until its text [shows] what is awaited (up to 30 s of app time); gives that text. */
    private fun ActivityController<MainActivity>.await(shows: (List<String>) -> Boolean): List<String> {
        var text = emptyList<String>()
        repeat(30) {
            runUntilIdle(Duration.ofSeconds(1))
            text = textOf(get().window.decorView)
            if (shows(text)) return text
        }
        return text
    }

    /** Taps the element that shows [label], as a finger would. */
    private fun ActivityController<MainActivity>.tap(label: String) {
        val root = composeRoot(get().window.decorView) ?: error("no Compose content")
        val node = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } }
        val clickable = generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }
}
