package app.schedule

import app.picker.PickerState
import app.toolbar.ScreenState
import com.selterex.domain.model.ads.AdConfiguration
import com.selterex.domain.model.ads.AdInlinePosition
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/** One row of the schedule list; [key] is its stable list key. */
interface ScheduleItem {
    val key: String
}

/** A section title, e.g. "Live Now" or a day. */
data class SectionItem(val id: String, val title: String) : ScheduleItem {
    override val key: String get() = id
}

/** Vertical space of [height] dp. */
data class SpacerItem(val height: Float, val id: String) : ScheduleItem {
    constructor(height: Int, id: String) : this(height.toFloat(), id)

    override val key: String get() = id
}

/** The teams on bye this week, as one line of names. */
data class ByeTeamsItem(val teams: String) : ScheduleItem {
    override val key: String get() = "bye-teams"
}

/** A team's bye week in its schedule. */
data class ByeWeekItem(val week: String) : ScheduleItem {
    override val key: String get() = "bye-$week"
}

/** The schedule notice shown above the list. */
class ScheduleNoticeItem : ScheduleItem {
    override val key: String get() = "schedule-notice"

    override fun equals(other: Any?): Boolean = other is ScheduleNoticeItem

    override fun hashCode(): Int = key.hashCode()
}

/** Which ad an ad row loads. */
enum class AdPlacementTypes { GameList, Banner, News }

/** Inline ads: the first after [start] content rows, then one every [interval] rows. */
data class AdPlacementKey(val start: Int, val interval: Int)

/** The server's positions; a missing value takes the default of the caller (2 and 6). */
fun AdInlinePosition.toAdPlacementKey(): AdPlacementKey = AdPlacementKey(initial ?: 2, repeat ?: 6)

/** The ad above the list: [NoTopAd] or [InlineTopAd]. */
interface TopAd

/** Ad-free: no ad above the list. */
data object NoTopAd : TopAd

/** No ad above the list: the ads are list rows, with a banner at the bottom of the screen. */
data object ListItem : TopAd

/** The row where the ad above the list sits when it scrolls with the list. */
data object TopAdLocation : ScheduleItem {
    override val key: String get() = "top-ad"
}

/** Whether the list pages by day or by month (a team's games). */
enum class MonthMode { Day, Month }

/** The list of a page of the schedule. */
data class ListState(
    val items: ImmutableList<ScheduleItem> = persistentListOf(),
    val datePicker: PickerState?,
    val scrollTo: Int? = null,
    val emptyMessage: Int?,
    val showClearFilters: Boolean = false,
    val adSpec: TopAd?,
)

/** What the schedule screen shows: its top bar, its list, and whether the first load is running. */
data class UiHolder(
    val screenState: ScreenState,
    val listState: ListState,
    val loading: Boolean,
) {
    val topBarState: ScreenState get() = screenState
}

/** A configuration without waterfalls loads no ads. */
fun AdConfiguration.isAdFree(): Boolean = waterfalls.isNullOrEmpty()
