package app.schedule

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.selterex.app.ScoresApplication
import com.selterex.app.ui.activities.MainActivity
import com.selterex.domain.model.alarm.AlarmKey
import com.selterex.domain.model.push.PushToken
import com.selterex.domain.model.schedule.filter.ScheduleFilters
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.BackendRule
import start.composeRoot
import start.runUntilIdle
import start.textOf
import java.time.Duration
import start.goOnline
import start.launcherIntent

/** The home screen's jobs from the app's start, on the stand-in's season. */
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
    private val launcher get() = launcherIntent()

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
    fun alarmSetFromACardIsStoredAndSent() {
        val component = (app as ScoresApplication).appComponent.component
        // A phone online, with a push token (as the messaging service stores it) and the permission to notify.
        goOnline()
        runBlocking { component.pushTokenRepository.get().saveToken(PushToken("test-token")) }
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val screen = start(launcher)
        screen.await { "Harvest Bowl" in it }
        // The card's bell is drawn in a colour that stands out from the card: a bell wholly in view, as laid out when drawn.
        screen.layOutWindows()
        val bell = screen.sheetNodes().first {
            "Notifications" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() && it.boundsInWindow.height.toInt() == it.size.height
        }.boundsInWindow
        val root = screen.get().window.decorView
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val colours = (bell.left.toInt() until bell.right.toInt()).flatMap { x -> (bell.top.toInt() until bell.bottom.toInt()).map { y -> shot.getPixel(x, y) } }
        assertTrue("the bell is drawn in the card's own colour", colours.toSet().size > 1)
        screen.tap("Notifications")
        screen.await { "Scoring" in it }
        screen.tap("Scoring")
        screen.tap("Save")
        val alarms = component.alarmManager.get().alarmsFlow
        screen.await { alarms.value.values.any { it.score } }
        assertTrue(alarms.value.toString(), alarms.value.keys.single() is AlarmKey.GameAlarm && alarms.value.values.single().score)
        assertTrue(backend.standIn.alarmsByToken.toString(), backend.standIn.alarmsByToken.containsKey("test-token"))
    }

    @Test
    fun filterSheetChoiceNarrowsTheSchedule() {
        val screen = start(launcher)
        screen.await { "Summit Bowl" in it }
        screen.tap("Filter")
        screen.await(drawn = true) { "Done" in it }
        // The search narrows the sheet's rows to the team.
        val search = screen.sheetNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        search.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Harbor"))
        screen.await(drawn = true) { "FBS" !in it && it.any { t -> t.startsWith("Harbor City") } }
        screen.layOutWindows()
        screen.tap { it.startsWith("Harbor City") }
        screen.tap("Done")
        val text = screen.await { "Summit Bowl" !in it }
        assertTrue(text.toString(), "Harvest Bowl" in text && "Summit Bowl" !in text)
        // Clearing the filters brings the week's other games back.
        screen.tap("Filter")
        screen.await(drawn = true) { "Clear filters" in it }
        screen.tap("Clear filters")
        screen.tap("Done")
        val cleared = screen.await { "Summit Bowl" in it }
        assertTrue(cleared.toString(), "Harvest Bowl" in cleared && "Summit Bowl" in cleared)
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
        // Harbor City as the filter, as the filter sheet saves it when it closes.
        runBlocking {
            (app as ScoresApplication).appComponent.component.scheduleFilterRepository.get()
                .updateFilters(ScheduleFilters.Empty.copy(teams = setOf(8101)))
        }
        val text = start(launcher).await { "Harvest Bowl" in it }
        assertTrue(text.toString(), "Harvest Bowl" in text)
        assertTrue(text.toString(), "Summit Bowl" !in text && "Live Now" !in text)
    }

    private fun start(intent: Intent) = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
}

/**
 * Runs the app until its text [shows] what is awaited (up to [seconds] of app time); gives that text. [drawn]: a frame of
 * each window is drawn every second (the filter sheet's lazy rows are laid out when drawn).
 */
internal fun ActivityController<MainActivity>.await(seconds: Int = 60, drawn: Boolean = false, shows: (List<String>) -> Boolean): List<String> {
    var text = emptyList<String>()
    repeat(seconds) {
        runUntilIdle(Duration.ofSeconds(1))
        if (drawn) layOutWindows()
        text = windows().flatMap { textOf(it) }
        if (shows(text)) return text
    }
    return text
}

/** Taps the element that shows [label] (as text or description), as a finger would; the sheet's first. */
internal fun ActivityController<MainActivity>.tap(label: String) = tap { it == label }

/** Taps the first element whose text or description [matches], the sheet's first. */
internal fun ActivityController<MainActivity>.tap(matches: (String) -> Boolean) {
    val node = sheetNodes().first { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { matches(it.text) } ||
                n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any(matches)
        }
    val clickable = generateSequence(node) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
    clickable.config[SemanticsActions.OnClick].action!!.invoke()
}

/** Scrolls the game list (the screen's vertical list) back to its first item, as a finger would. */
internal fun ActivityController<MainActivity>.scrollListToTop() {
    sheetNodes().firstOrNull { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
        ?.config?.getOrNull(SemanticsActions.ScrollToIndex)?.action?.invoke(0)
}

/** The semantics nodes of the sheet shown, if any, then of the activity's window. */
internal fun ActivityController<MainActivity>.sheetNodes(): List<SemanticsNode> = windows().mapNotNull { composeRoot(it) }.reversed()
    .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }

/**
 * Draws a frame of each window, as the screen would: under Robolectric the sheet's dialog window is not drawn, so
 * its lazy list never composes the rows that came later (lazy lists are laid out when drawn).
 */
internal fun ActivityController<MainActivity>.layOutWindows() = windows().forEach { root ->
    root.draw(Canvas(Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)))
}

/** The activity's window and the sheet shown over it, if any. */
internal fun ActivityController<MainActivity>.windows(): List<View> =
    listOfNotNull(get().window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
