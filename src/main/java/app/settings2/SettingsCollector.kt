/*
 * Turns each preferences snapshot from a flow into one typed setting value, chosen by the case
 * index fixed at construction, and forwards it to the downstream collector. Stored strings are
 * converted through the domain types' fromKey lookups, sets of team ids become integer sets, and
 * the theme is built from either a team id or a color. The collector keeps no state between
 * emissions beyond its constructor arguments.
 */
package app.settings2

import androidx.datastore.preferences.core.Preferences
import com.selterex.domain.model.config.ChannelSetting
import com.selterex.domain.model.config.ModeSetting
import com.selterex.domain.model.config.BririRoFilter
import com.selterex.domain.model.config.TeamScheduleType
import com.selterex.domain.model.theme.Theme
import com.selterex.domain.model.theme.ThemeColor
import kotlinx.coroutines.flow.FlowCollector

// Maps each preferences snapshot to the setting selected by caseIndex and passes it downstream.
class SettingsCollector(
    private val downstream: FlowCollector<Any?>,
    private val keys: SettingsStore,
    private val caseIndex: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws ClassCastException if upstream emits anything other than Preferences, so
        // this collector must only be attached to a preferences data flow.
        val prefs = value as Preferences
        // Any index outside 0 to 16 falls to the theme branch instead of failing.
        when (caseIndex) {
            0 -> downstream.emit(prefs[keys.hideTodayScoresKey])
            1 -> downstream.emit(prefs[keys.keepScreenOnKey])
            2 -> downstream.emit(prefs[keys.lockPortraitKey])
            3 -> downstream.emit(prefs[keys.showHeadshotsKey])
            4 -> downstream.emit(prefs[keys.showLogosKey])
            5 -> downstream.emit(prefs[keys.longTeamNamesKey])
            6 -> downstream.emit(ChannelSetting.fromKey(prefs[keys.showRadioKey] as String?))
            7 -> downstream.emit(ChannelSetting.fromKey(prefs[keys.showTVKey] as String?))
            8 -> downstream.emit(prefs[keys.alarmTimeKey])
            9 -> downstream.emit(ModeSetting.fromKey(prefs[keys.modeKey] as String?))
            10 -> downstream.emit(prefs[keys.showOddsListKey])
            11 -> downstream.emit(prefs[keys.showWeatherListKey])
            12 -> downstream.emit(prefs[keys.timeZoneKey])
            13 -> downstream.emit(TeamScheduleType.fromKey(prefs[keys.teamScheduleTypeKey] as String?))
            14 -> downstream.emit(BririRoFilter.fromKey(prefs[keys.bririRoFilterKey] as String?))
            15 -> {
                // Entries that do not parse as integers are dropped, so {"12","x","7"} becomes
                // {12, 7}. A missing key emits null rather than an empty set.
                val set = prefs[keys.favoriteTeamIdsKey] as Set<*>?
                downstream.emit(set?.mapNotNull { it.toString().toIntOrNull() }?.toSet())
            }
            16 -> {
                val set = prefs[keys.draftFilterTeamsKey] as Set<*>?
                downstream.emit(set?.mapNotNull { it.toString().toIntOrNull() }?.toSet())
            }
            else -> {
                // A stored team id takes priority, and the theme color key is then ignored.
                val number = prefs[keys.themeTeamIdKey] as Int?
                val theme = if (number != null) {
                    Theme.Team(number)
                } else {
                    val color = ThemeColor.fromKey(prefs[keys.themeColorKey] as String?)
                    // If ThemeColor.fromKey returns null, the emitted theme is null.
                    color?.let { Theme.Color(it) }
                }
                downstream.emit(theme)
            }
        }
    }
}
