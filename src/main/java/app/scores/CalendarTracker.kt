package app.scores

import app.analytics2.AnalyticsDispatcher
import app.repository.CalendarRepository
import app.settings2.SettingsStore
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The time zone the app shows times in: the one chosen in the settings ("time_zone", a zone id),
 * or the device's zone when none is chosen. The chosen zone becomes the process's default zone, so
 * every date formatted afterwards uses it.
 */
class CalendarTracker(
    private val settings: SettingsStore,
    val calendarRepository: CalendarRepository,
    private val tracker: AnalyticsDispatcher,
    private val applicationBackgroundScope: CoroutineScope,
) {
    /** The device's zone, read once when this is built (before any chosen zone replaces it). */
    val defaultTimeZone: TimeZone = TimeZone.getDefault()

    /** Every region zone ("Area/City") with its city as the name, sorted by name. */
    val timeZones: StateFlow<List<TimeZoneData>> = MutableStateFlow(
        TimeZone.getAvailableIDs()
            .filter { id -> '/' in id && !id.startsWith("Etc/") && !id.startsWith("SystemV/") }
            .map { id -> TimeZoneData(TimeZone.getTimeZone(id), cityOf(id)) }
            .sortedBy { it.name },
    ).asStateFlow()

    private val selected = MutableStateFlow<String?>(null)

    /** The chosen zone id; null while the device's zone is used. */
    val selectedId: StateFlow<String?> = selected.asStateFlow()

    private val selectedCity = MutableStateFlow<String?>(null)

    /** The city of the chosen zone ("New York"); null while the device's zone is used. */
    val city: StateFlow<String?> = selectedCity.asStateFlow()

    /** Each later change of the chosen zone (the current value is not replayed). */
    val changes: Flow<String?> = selectedId.drop(1)

    init {
        // Later changes of the setting apply as they are saved.
        applicationBackgroundScope.launch {
            settings.timeZoneSetting.drop(1).collect { apply(it) }
        }
    }

    /** Reads the stored choice and applies it. */
    suspend fun refresh() {
        apply(settings.timeZoneSetting.first())
    }

    /** Stores [id] as the chosen zone (null: the device's zone); the collector above applies it. */
    fun select(id: String?) {
        applicationBackgroundScope.launch { settings.saveTimeZone(id) }
    }

    private fun apply(id: String?) {
        // A blank or unknown id falls back to the device's zone.
        val zone = id?.takeIf { it.isNotBlank() && it in TimeZone.getAvailableIDs() }
        TimeZone.setDefault(zone?.let { TimeZone.getTimeZone(it) } ?: defaultTimeZone)
        selectedCity.value = zone?.let { cityOf(it) }
        if (selected.value != zone) {
            selected.value = zone
            tracker.setStringProperty("timezone", TimeZone.getDefault().id)
        }
    }

    private companion object {
        /** "America/New_York" gives "New York", "America/Argentina/Buenos_Aires" "Buenos Aires". */
        fun cityOf(id: String): String = id.substringAfterLast('/').replace('_', ' ')
    }
}

/** The name settings and start-up code give [CalendarTracker] (AppComponent.timeZoneProvider). */
typealias TimeZoneProvider = CalendarTracker
