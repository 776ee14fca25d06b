package team

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.selterex.app.ScoresApplication
import com.selterex.app.ui.activities.MainActivity
import kotlinx.coroutines.flow.first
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

/** Issue 8: the team page's tabs and its favourite star, from the deep link, on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TeamTabsTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun statsTabShowsTheTeamsSeasonStats() {
        val text = start("stats").await { "Points per game" in it }
        assertTrue(text.toString(), "Scoring" in text && "Points per game" in text)
    }

    @Test
    fun rosterTabListsThePlayers() {
        val text = start("roster").await { t -> t.any { "Kettering" in it } }
        assertTrue(text.toString(), "Offense" in text && "Defense" in text)
        assertTrue(text.toString(), text.any { "Wade Lockridge" in it })
    }

    @Test
    fun playerStatsTabShowsTheStatTables() {
        val text = start("PlayerStats").await { "PASSING" in it }
        assertTrue(text.toString(), "PASSING" in text && "D. Kettering" in text)
    }

    @Test
    fun newsTabListsTheTeamsArticles() {
        val text = start("news", team = 8106).await { "Granite Falls quarterback named player of the week" in it }
        assertTrue(text.toString(), "Granite Falls quarterback named player of the week" in text)
    }

    @Test
    fun starMarksTheTeamAsFavouriteAndStoresIt() {
        val store = (app as ScoresApplication).appComponent.component.favoriteTeamsStore.get()
        val screen = start("schedule")
        screen.await { "Favorite team" in it }
        screen.tap("Favorite team")
        runUntilIdle(Duration.ofSeconds(2))
        assertTrue(store.isFavorite(8101))
        assertTrue(runBlocking { store.settingsFlow.first() }.orEmpty().contains(8101))
    }

    private fun start(tab: String, team: Int = 8101): ActivityController<MainActivity> {
        val link = Uri.parse("https://www.sportsfeed.example/cfb/team/$team?tab=$tab")
        return Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, link).setPackage(app.packageName)).setup()
    }

    private fun ActivityController<MainActivity>.await(shows: (List<String>) -> Boolean): List<String> {
        var text = emptyList<String>()
        repeat(30) {
            runUntilIdle(Duration.ofSeconds(1))
            // A frame, as the screen shows one (the pages' lists are laid out when drawn).
            val root = get().window.decorView
            root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
            text = textOf(root)
            if (shows(text)) return text
        }
        return text
    }

    /** Taps the element whose text or description is [label]. */
    private fun ActivityController<MainActivity>.tap(label: String) {
        val root = composeRoot(get().window.decorView) ?: error("no Compose content")
        val node = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).first { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } ||
                label in n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        }
        val clickable = generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }
}
