/*
 * Drives the team list in MainActivity under Robolectric. Each test opens the list from the top
 * bar's menu, waits until a team's name shows, and then reads or acts on the window's Compose
 * semantics nodes. The tests check the list's contents, that a row's star stores the team in the
 * graph's favourite-teams store, and that search text narrows the rows and a tap opens a team
 * page.
 */
package app.teamlist

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.settings.awaitText
import app.settings.click
import app.settings.nodes
import app.settings.openFromMenu
import com.selterex.app.ScoresApplication
import com.selterex.app.ui.activities.MainActivity
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.BackendRule
import start.textOf

/** The team list as the menu opens it, on the stand-in's season. */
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
    fun menuOpensTheListOfTeams() {
        val text = textOf(openTeamList().window.decorView)
        assertTrue(text.toString(), text.any { it.startsWith("Harbor City") } && text.any { it.startsWith("Pine Hollow") })
    }

    @Test
    fun starInTheListStoresTheFavourite() {
        val main = openTeamList()
        // The star of Harbor City's row: the row is the nearest parent that holds one.
        val name = nodes(main.window.decorView).first { n -> n.texts().any { it.startsWith("Harbor City") } }
        // Climbs from the name's node through its parents to the first one with a direct child
        // described as the add-favourite star; described also searches that child's descendants.
        val row = generateSequence(name) { it.parent }.first { p -> p.children.any { it.described("Add to favorites") } }
        click(row.children.first { it.described("Add to favorites") })
        // Waiting for the star's new description makes sure the tap has been handled before the
        // store is read.
        awaitText(main) { "Remove from favorites" in it }
        val store = (app as ScoresApplication).appComponent.component.favoriteTeamsStore.get()
        assertTrue(store.favoriteIds.toString(), store.isFavorite(8101))
    }

    @Test
    fun searchNarrowsTheListAndATapOpensTheTeam() {
        val main = openTeamList()
        val field = nodes(main.window.decorView).first { SemanticsActions.SetText in it.config }
        // Calls the field's SetText action as typing would; the action is nullable, so
        // checkNotNull fails loudly when it is absent.
        checkNotNull(field.config[SemanticsActions.SetText].action).invoke(AnnotatedString("harbor"))
        // Waits for both conditions so the filter has been applied: the second team is gone while
        // the first remains.
        val found = awaitText(main) { t -> t.none { it.startsWith("Pine Hollow") } && t.any { it.startsWith("Harbor City") } }
        assertTrue(found.toString(), found.any { it.startsWith("Harbor City") } && found.any { it.startsWith("Bright Harbor") })
        val name = nodes(main.window.decorView).first { n -> n.texts().any { it.startsWith("Bright Harbor") } }
        click(generateSequence(name) { it.parent }.first { SemanticsActions.OnClick in it.config })
        // The team page: Bright Harbor's header over its tab row.
        val page = awaitText(main) { "Team Stats" in it }
        // The absence of any text starting with the first team's name shows that the list was left
        // for the tapped team's page.
        assertTrue(page.toString(), "Team Stats" in page && page.any { "Bright Harbor" in it } && page.none { it.startsWith("Harbor City") })
    }

    /** Launcher start, the top bar's menu button, then "Teams" in the menu sheet. */
    private fun openTeamList(): MainActivity {
        val main = openFromMenu("Teams") as MainActivity
        awaitText(main) { t -> t.any { it.startsWith("Harbor City") } }
        return main
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /**
     * True when this node or any of its descendants carries the text in its content description.
     */
    private fun SemanticsNode.described(text: String): Boolean =
        text in config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() || children.any { it.described(text) }
}
