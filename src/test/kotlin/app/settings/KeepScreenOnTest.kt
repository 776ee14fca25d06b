package app.settings

import android.content.Intent
import androidx.datastore.preferences.core.edit
import app.settings2.SettingsStore
import com.selterex.app.SelteRex
import com.selterex.app.ui.activities.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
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
import start.launcherIntent
import start.runUntil
import start.textOf

/** "Keep screen on", stored on once the app runs, keeps the screen on on the game and team screens only. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class KeepScreenOnTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun gameAndTeamScreensKeepTheScreenOnAndTheScheduleDoesNot() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java, launcherIntent()).setup()
        val root = main.get().window.decorView
        // The flag once [shown] is on screen, awaited until it is [expected] (the setting is read off the main thread).
        val keptOnWhen = { shown: String, expected: Boolean ->
            runUntil { textOf(root).any { shown in it } && composeRoot(root)?.view?.keepScreenOn == expected }
            composeRoot(root)?.view?.keepScreenOn
        }
        assertEquals(false, keptOnWhen("Harvest Bowl", false))
        val store = (app as SelteRex).appConfig.settings as SettingsStore
        runBlocking { store.getDataStore3(app).edit { it[store.keepScreenOnKey] = true } }
        // 880001: Kestrel Bay at Willow Bend (its recap tab); 8101: Harbor City (its header).
        main.newIntent(Intent(app, MainActivity::class.java).putExtra("gid", 880001))
        assertEquals(true, keptOnWhen("Recap", true))
        main.newIntent(Intent(app, MainActivity::class.java).putExtra("tid", 8101))
        assertEquals(true, keptOnWhen("Harbor City", true))
        main.get().onBackPressedDispatcher.onBackPressed()
        assertEquals(true, keptOnWhen("Recap", true))
        main.get().onBackPressedDispatcher.onBackPressed()
        assertEquals(false, keptOnWhen("Harvest Bowl", false))
    }
}
