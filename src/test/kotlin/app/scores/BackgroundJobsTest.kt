package app.scores

import androidx.core.content.pm.ShortcutManagerCompat
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import app.factory2.AppComponent
import com.selterex.app.ui.activities.MainActivity
import dagger.hilt.internal.GeneratedComponentManager
import java.time.Duration
import app.settings2.AppPreferences
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import start.BackendRule
import start.runUntilIdle
import start.textAfterStart
import start.textOf
import start.launcherIntent

/** Jobs that the app starts itself: they run when the app goes to the background. */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    private val context = RuntimeEnvironment.getApplication()
    private val launcher = launcherIntent()

    /** Starts MainActivity, lets it settle, then leaves it as the user does (the process pauses and stops). */
    private fun startThenLeave(whileOpen: () -> Unit = {}): ActivityController<MainActivity> {
        // Android creates the manifest's providers at process start; Robolectric leaves that to the test. The
        // androidx.startup provider runs the app's initializers and starts the process lifecycle. Its static
        // instance outlives a test's application in this JVM, so it is cleared first, as in a new process.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${context.packageName}.androidx-startup")
        val controller = Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
        runUntilIdle(Duration.ofSeconds(3))
        whileOpen()
        controller.pause().stop()
        runUntilIdle(Duration.ofSeconds(2))
        return controller
    }

    @Test
    fun leavingTheAppPublishesShortcutsThatOpenTheirScreens() {
        val left = startThenLeave()
        var shortcuts = ShortcutManagerCompat.getDynamicShortcuts(context)
        repeat(10) { if (shortcuts.isEmpty()) runUntilIdle(Duration.ofSeconds(1)).also { shortcuts = ShortcutManagerCompat.getDynamicShortcuts(context) } }
        // No favorite teams yet: news, standings and stats.
        assertEquals(setOf("news", "standings", "stats"), shortcuts.map { it.id }.toSet())
        val standings = shortcuts.single { it.id == "standings" }.intent
        // The launcher opens a shortcut in a new task, in place of the one left.
        left.destroy()
        val text = textAfterStart(standings) { "Lakeshore Athletic Conference" in it }
        assertTrue(text.toString(), "Lakeshore Athletic Conference" in text)
    }

    @Test
    fun adRevenueReachesTheBackendThroughTheWorker() {
        val component = (context as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        // A paid ad event, as an ad controller reports it.
        startThenLeave { component.analyticsDispatcher.get().notifyAdRevenue(0.42f, null, "USD", "am", "t1") }
        repeat(20) { if (backend.standIn.analyticsEvents.isEmpty()) runUntilIdle(Duration.ofSeconds(1)) }
        assertTrue(backend.standIn.analyticsEvents.toString(), backend.standIn.analyticsEvents.toString().contains("0.42"))
    }

    @Test
    fun aServerAlertInTheAppUpdateShowsItsSheet() {
        // The server's alert sheet as its app-update answer carries it (markdown title and message).
        backend.standIn.serverAlerts["as"] = buildJsonObject {
            put("i", "season-start"); put("t", "**New season**"); put("m", "Bowl games are *in*."); put("d", "Not now"); put("r", 0)
        }
        try {
            Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
            var text = emptyList<String>()
            repeat(30) {
                runUntilIdle(Duration.ofSeconds(1))
                text = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::textOf).orEmpty()
                if ("Not now" in text) return@repeat
            }
            assertEquals(listOf("New season", "Bowl games are in.", "Not now"), text)
        } finally {
            backend.standIn.serverAlerts.clear()
        }
    }

    @Test
    fun theServerAsksForAReviewAndTheAppRequestsIt() {
        val component = (context as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        val configuration = component.favoritesRepository.get()
        // A user of 30 days (the first run as the app stored it); the stand-in's app update asks for the review.
        val preferences = configuration.dataSource as AppPreferences
        runBlocking { preferences.write(preferences.appInstalledDateKey, Instant.now().minus(30, ChronoUnit.DAYS).toString()) }
        backend.standIn.showReviewApp = true
        try {
            Robolectric.buildActivity(MainActivity::class.java, launcher).setup()
            var asked: Instant? = null
            repeat(30) { if (asked == null) runUntilIdle(Duration.ofSeconds(1)).also { asked = runBlocking { configuration.lastReviewTime() } } }
            // Recorded when the app asks Play for the review flow (no store answers here).
            assertNotNull(asked)
        } finally {
            backend.standIn.showReviewApp = false
        }
    }
}
