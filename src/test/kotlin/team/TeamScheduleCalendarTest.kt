package team

import app.settings2.SettingsStore
import androidx.datastore.preferences.core.edit
import com.selterex.app.ScoresApplication
import com.selterex.domain.model.config.TeamScheduleType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.BackendRule

/** The team page's schedule as a month calendar (the stored team schedule type), on the stand-in's data. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TeamScheduleCalendarTest {

    companion object {
        @ClassRule
        @JvmField
        val backend = BackendRule()
    }

    @Test
    fun storedCalendarTypeShowsTheScheduleAsMonths() {
        val app = RuntimeEnvironment.getApplication()
        val settings = (app as ScoresApplication).appComponent.component.dataStoreProvider.get() as SettingsStore
        runBlocking { settings.getDataStore3(app).edit { it[settings.teamScheduleTypeKey] = TeamScheduleType.Calendar.key } }
        // A month's title, and day cells with the opponent's short name ("@PHL": away at Pine Hollow).
        val month = Regex("[A-Z][a-z]+ 2026")
        val text = startOnTeam("schedule").await { t -> t.any { month.matches(it) } && t.any { "@PHL" in it } }
        assertTrue(text.toString(), text.any { month.matches(it) } && text.any { "@PHL" in it })
        // The list's rows ("@ Pine Hollow") are not shown.
        assertTrue(text.toString(), text.none { "@ Pine Hollow" in it })
    }
}
