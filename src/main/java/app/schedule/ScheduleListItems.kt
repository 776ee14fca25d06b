package app.schedule

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ads.AdBannerContainer
import app.ads.LAYOUT_INLINE
import app.ui.colors.ThemeColors
import com.selterex.domain.model.ads.AdScreen
import com.selterex.domain.model.ads.AdType
import com.sports.schedules.football.ncaa.R

/** The schedule page: the list of [state] with its date strip, wired to [viewModel]. */
@Composable
fun ScheduleContent(
    state: UiHolder,
    viewModel: ScheduleViewModel,
    onGameTap: (ScheduleItem) -> Unit,
    onAlarmTap: (ScheduleItem) -> Unit,
    onShowTeamList: () -> Unit,
) {
    GameListContent(
        state = state.listState,
        title = { state.screenState.title ?: "" },
        // The notice above the list is the only row with a tap of its own: it opens the team list.
        onLeagueTap = { if (it is ScheduleNoticeItem) onShowTeamList() },
        onTeamTap = viewModel::onPickerTap,
        onGameTap = onGameTap,
        onAlarmTap = onAlarmTap,
        onFilterTap = viewModel::clearFilters,
        // An inline top ad that failed gives way: the next load places the ads in the list.
        onRetry = { viewModel.adsSuppressed = true },
    )
}

/** The rows of the schedule list, each keyed by its item's key. */
fun LazyListScope.scheduleItems(
    state: ListState,
    itemModifier: Modifier,
    onLeagueTap: (ScheduleItem) -> Unit,
    onGameTap: (ScheduleItem) -> Unit,
    title: () -> String,
    onAlarmTap: (ScheduleItem) -> Unit,
) {
    itemsIndexed(state.items, key = { _, item -> item.key }) { index, item ->
        // A row is followed by 8dp unless the next row brings its own space.
        val showSpacer = isTerminalState(state.items.getOrNull(index + 1))
        val modifier = Modifier
        when (item) {
            is GameItem -> GameCard(modifier, itemModifier, item, showSpacer, onGameTap, onAlarmTap)
            is SectionItem -> SectionTitle(modifier, item)
            is SpacerItem -> Spacer(modifier.height(item.height.dp))
            is ByeTeamsItem -> InfoText(modifier, itemModifier, showSpacer, item.teams)
            is ByeWeekItem -> ByeWeekHeader(modifier, itemModifier, item.week, showSpacer, 106f)
            is NoConnectionMessage -> NoConnectionContent(item, modifier, itemModifier, showSpacer)
            is ScheduleNoticeItem -> ScheduleNotice(modifier, itemModifier, showSpacer) { onLeagueTap(item) }
            is AdSlotItem ->
                AdBannerContainer(
                    format = when (item.placement) {
                        AdPlacementTypes.GameList -> AdType.Rectangle
                        AdPlacementTypes.Banner -> AdType.Banner
                        AdPlacementTypes.News -> AdType.LargeBanner
                    },
                    adSlot = LAYOUT_INLINE,
                    placement = AdScreen.Schedule(title()),
                    index = item.index,
                )
        }
    }
}

/** The notice above the list that leads to the team list. */
@Composable
fun ScheduleNotice(modifier: Modifier, innerModifier: Modifier, showSpacer: Boolean, onTap: () -> Unit) {
    Column(modifier) {
        Text(
            stringResource(R.string.schedule_notice),
            innerModifier
                .clickable(onClick = onTap)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            ThemeColors.current.text.accent,
            15.sp,
            fontWeight = FontWeight.Medium,
        )
        if (showSpacer) Spacer(Modifier.height(8.dp))
    }
}
