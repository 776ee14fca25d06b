package app.teamlist

import android.content.Intent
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

/** The team list (issue 8) as the home screen's notice opens it, on the stand-in's season. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TeamListTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun noticeOpensTheListOfTeams() {
        val text = openTeamList()
        assertTrue(text.toString(), text.any { it.startsWith("Harbor City") } && text.any { it.startsWith("Pine Hollow") })
    }

    @Test
    fun starInTheListStoresTheFavourite() {
        val screen = start()
        screen.openTeamList()
        screen.tapIn(row = "Harbor City", description = "Add to favorites")
        screen.await { "Remove from favorites" in it }
        val store = (app as ScoresApplication).appComponent.component.favoriteTeamsStore.get()
        assertTrue(store.favoriteIds.toString(), store.isFavorite(8101))
    }

    private fun start() = Robolectric.buildActivity(
        MainActivity::class.java,
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName),
    ).setup()

    private fun openTeamList(): List<String> = start().openTeamList()

    /** Taps the home screen's "Choose your favorite teams" notice, as the app offers it without favourites. */
    private fun ActivityController<MainActivity>.openTeamList(): List<String> {
        await { "Choose your favorite teams" in it }
        nodes().first { n -> n.texts().contains("Choose your favorite teams") }.click()
        return await { t -> t.any { it.startsWith("Harbor City") } }
    }

    private fun ActivityController<MainActivity>.await(shows: (List<String>) -> Boolean): List<String> {
        var text = emptyList<String>()
        repeat(30) {
            runUntilIdle(Duration.ofSeconds(1))
            text = textOf(get().window.decorView)
            if (shows(text)) return text
        }
        return text
    }

    /** Taps the element described [description] in the row that shows [row]. */
    private fun ActivityController<MainActivity>.tapIn(row: String, description: String) {
        val name = nodes().first { n -> n.texts().any { it.startsWith(row) } }
        val rowNode = generateSequence(name) { it.parent }.first { p -> p.children.any { it.describedAs(description) } }
        rowNode.children.first { it.describedAs(description) }.click()
    }

    private fun ActivityController<MainActivity>.nodes(): List<SemanticsNode> =
        composeRoot(get().window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    private fun SemanticsNode.describedAs(description: String): Boolean =
        generateSequence(listOf(this)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten()
            .any { description in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }

    private fun SemanticsNode.click() {
        generateSequence(this) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun composeRoot(view: View): ViewRootForTest? = when (view) {
        is ViewRootForTest -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { composeRoot(view.getChildAt(it)) }
        else -> null
    }
}
