package app.settings

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import androidx.activity.ComponentActivity
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.sports.schedules.football.ncaa.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import start.BackendRule
import start.runUntilIdle
import java.io.File
import java.time.Duration

/**
 * Dark mode chosen in the settings. A class of its own: its menu is a popup window, and the app
 * starts of a later test in the same JVM did not recompose after it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class DarkModeFromStartTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun darkModeShowsOnTheNextScreenAndIsOnDisk() {
        val app = RuntimeEnvironment.getApplication()
        val (main, _) = openSettings()
        val day = brightness(main)
        // "Dark mode", then "On" in its menu (a popup window of its own, the last one added; frames follow the clock).
        ShadowChoreographer.setPaused(true)
        click(clickableWithText(main.window.decorView, app.getString(R.string.pref_mode)))
        val windows = Class.forName("android.view.WindowManagerGlobal")
            .let { it.getDeclaredField("mViews").apply { isAccessible = true }.get(it.getMethod("getInstance").invoke(null)) } as List<*>
        click(clickableWithText(windows.last() as View, app.getString(R.string.dark_mode_on)))
        ShadowChoreographer.setPaused(false)
        runUntilIdle(Duration.ofSeconds(2))

        // Back on the schedule, the screen is drawn dark.
        (main as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        awaitText(main) { "Red Mesa" in it.map(String::trim) }
        val night = brightness(main)
        assertTrue("day $day, night $night", night < 0.5 * day)
        // What a new process reads: the stored mode.
        val copy = File(app.filesDir, "datastore/settings-mode.preferences_pb")
        app.preferencesDataStoreFile("settings").copyTo(copy)
        val scope = CoroutineScope(Dispatchers.IO + Job())
        val stored = runBlocking { PreferenceDataStoreFactory.create(scope = scope) { copy }.data.first() }
        scope.cancel()
        assertEquals("night", stored[stringPreferencesKey("mode")])
    }

    /** The mean brightness (0..1) of [activity]'s window as drawn. */
    private fun brightness(activity: Activity): Double {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        return pixels.sumOf { (Color.red(it) + Color.green(it) + Color.blue(it)) / 765.0 } / pixels.size
    }
}
