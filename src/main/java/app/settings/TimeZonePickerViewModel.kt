/*
 * Lists time zones for a picker: an Auto row naming the provider's default zone, then every
 * provider zone with its current offset. Selected flags are compared against selectedId once, when
 * items is built, and a tap passes the row's id back to the provider.
 */
package app.settings

import androidx.lifecycle.ViewModel
import app.dates.timeFormatter
import app.scores.AppStrings
import app.scores.TimeZoneProvider
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.time.Instant
import java.time.ZoneId

internal class TimeZonePickerViewModel(
    private val timeZoneProvider: TimeZoneProvider,
    resources: AppStrings,
) : ViewModel() {

    val items = run {
        // Every row shares one instant, so all offsets are for the same moment, which matters for
        // zones observing daylight saving.
        val instant = Instant.now()
        val items = buildList {
            // Add "Auto" option
            add(
                TimeZoneOption(
                    timeZoneId = null,
                    label = resources.getFormattedString(R.string.timezone_auto) + " (${timeZoneProvider.defaultTimeZone.displayName})",
                    offset = null,
                    selected = timeZoneProvider.selectedId.value == null
                )
            )

            // Add all timezones
            addAll(
                timeZoneProvider.timeZones.value.map { item ->
                    TimeZoneOption(
                        timeZoneId = item.timeZone.id,
                        label = item.name,
                        offset = instant.atZone(ZoneId.of(item.timeZone.id)).format(timeFormatter).let { offsetText ->
                            // Turn an offset like "-0500" into "-05:00"
                            if (offsetText.length > 2 && !offsetText.contains(":")) {
                                // An insertion with an empty range puts the colon before the last
                                // two characters, so +0530 (length 5) becomes +05:30. ZoneId.of
                                // throws if a provider id is not one that java.time recognises.
                                offsetText.replaceRange(offsetText.length - 2, offsetText.length - 2, ":")
                            } else {
                                // Text of two characters or fewer, or text that already has a
                                // colon, is returned unchanged.
                                offsetText
                            }
                        },
                        selected = (item.timeZone.id == timeZoneProvider.selectedId.value)
                    )
                }
            )
        }

        MutableStateFlow(items.toImmutableList()).asStateFlow()
    }

    /** Stores the tapped zone; the "Auto" entry (no id) goes back to the device's zone. */
    fun onTimeZoneSelected(option: TimeZoneOption) {
        timeZoneProvider.select(option.timeZoneId)
    }
}
