/*
 * Renders the schedule screen in Compose: a loading placeholder, the game list with its date
 * strip, empty message and banner ads, and small rows for offline notices, bye weeks and info
 * text. ScheduleRoute turns item taps into navigation and passes them to ScheduleScreen.
 * ScheduleScreen registers the view model as a lifecycle observer, collects its UI state, and
 * shows LoadingIndicator until loading ends. After that it hands the state to ScheduleContent with
 * overscroll turned off, followed by AdStateBar. GameListContent owns the list scroll state and
 * re-applies the requested position when the state or selected date changes.
 */
package app.schedule

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import app.ads.AdBannerContainer
import app.ads.LAYOUT_BOTTOM_BANNER
import app.ads.LAYOUT_INLINE
import app.toolbar.ScreenState
import app.ui.colors.ThemeColors
import app.ui.state.TopBarState
import com.selterex.app.navigation.Route
import com.selterex.domain.model.ads.AdScreen
import com.selterex.domain.model.ads.AdType
import com.selterex.domain.model.alarm.AlarmKey
import com.selterex.domain.model.event.EventScreen
import com.sports.schedules.football.ncaa.R

/**
 * The title's inline placeholder and the inlineContent map share the "icon" key, so both must
 * change together. The 8dp spacer below the card is added only when showSpacer is true.
 */
@Composable
fun NoConnectionContent(
    message: NoConnectionMessage,
    modifier: Modifier,
    innerModifier: Modifier,
    showSpacer: Boolean
) {
    Column(modifier) {
        Box(innerModifier) {
            Column(
                Modifier.padding(horizontal = 18.dp, vertical = 10.dp)
            ) {
                Text(
                    text = buildAnnotatedString {
                        appendInlineContent("icon")
                        append(" ")
                        append(stringResource(R.string.schedule_no_connection_title))
                    },
                    color = ThemeColors.current.text.primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 24.sp,
                    inlineContent = mapOf(
                        "icon" to iconInlineContent(
                            18.sp,
                            18.sp,
                            message.icon,
                            Color.Unspecified,
                            ""
                        )
                    )
                )

                Text(
                    stringResource(R.string.schedule_no_connection),
                    color = ThemeColors.current.text.primary,
                    fontSize = 15.sp,
                    lineHeight = 22.sp
                )
            }
        }

        if (showSpacer) {
            Spacer(Modifier.height(8.dp))
        }
    }
}

/**
 * On the first composition only the background and a 52dp bar in the surface color are drawn, and
 * the effect then sets visible so the spinner appears from the next composition on. Once visible
 * is true, the else branch leaves composition and takes the effect with it, so the effect does not
 * run again for this instance.
 */
@Composable
fun LoadingIndicator() {
    // Remembered state flag: the indicator shows once the effect below sets it.
    var visible by remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .background(ThemeColors.current.background.primary)
            .fillMaxSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .height(52.dp)
                .background(ThemeColors.current.surface.primary)
        )

        if (visible) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(32.dp)
                    .padding(top = 84.dp),
                color = ThemeColors.current.text.accent,
                strokeWidth = 3.dp
            )
        } else {
            LaunchedEffect(Unit) { visible = true }
        }
    }
}

/**
 * Shows the date strip, then either the empty message or the schedule list. It may add an inline
 * top banner and a bottom banner, depending on the kind of state.adSpec.
 */
@Composable
fun GameListContent(
    state: ListState,
    title: () -> String,
    onLeagueTap: (ScheduleItem) -> Unit,
    onTeamTap: (Int) -> Unit,
    onGameTap: (ScheduleItem) -> Unit,
    onAlarmTap: (ScheduleItem) -> Unit,
    onFilterTap: () -> Unit,
    onRetry: () -> Unit,
) {
    // The initial index is used only when the state is first remembered, and a null scrollTo
    // starts at the top. Later scrollTo values reach the list through the LaunchedEffect at the
    // end.
    val listState = rememberLazyListState(state.scrollTo ?: 0)
    // This modifier is shared by every row built in scheduleItems. Padding comes before
    // background, so each row's rounded background is inset 6dp from both sides.
    val itemModifier = Modifier
        .padding(horizontal = 6.dp)
        .background(ThemeColors.current.background.secondary, RoundedCornerShape(4.dp))
        .fillMaxWidth()
        .wrapContentHeight()

    Column(
        modifier = Modifier
            .background(ThemeColors.current.background.primary)
            .fillMaxSize()
    ) {
        DatePickerStrip(state.datePicker, onTeamTap)

        // A non-null emptyMessage replaces both the inline top ad and the list. The Clear Filters
        // button appears only when showClearFilters is also set. Otherwise an InlineTopAd spec
        // draws a banner above the list at index placement.take, and a failed load calls onRetry.
        if (state.emptyMessage != null) {
            Column {
                EmptyMessage(state.emptyMessage)

                if (state.showClearFilters) {
                    TextActionButton(
                        Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(horizontal = 24.dp, vertical = 8.dp),
                        "Clear Filters",
                        onFilterTap,
                        16.sp
                    )
                }
            }
        } else {
            (state.adSpec as? InlineTopAd)?.let { placement ->
                AdBannerContainer(
                    format = AdType.Banner,
                    adSlot = LAYOUT_INLINE,
                    placement = AdScreen.Schedule(title()),
                    index = placement.take,
                    onFailed = { onRetry() }
                )
            }

            // weight(1f) gives the list the height left over after the date strip, the top banner
            // and the bottom banner. animateContentSize animates changes in its size.
            LazyColumn(
                modifier = Modifier
                    .animateContentSize()
                    .fillMaxWidth()
                    .weight(1f),
                state = listState
            ) {
                scheduleItems(state, itemModifier, onLeagueTap, onGameTap, title, onAlarmTap)
            }
        }

        // This check does not depend on emptyMessage, so a ListItem spec shows the bottom banner
        // even over the empty message. The spacer below adds the navigation bar inset height.
        if (state.adSpec is ListItem) {
            AdBannerContainer(
                format = AdType.Banner,
                adSlot = LAYOUT_BOTTOM_BANNER,
                placement = AdScreen.Schedule(title())
            )
            Spacer(Modifier.navigationBarsPadding())
        }
    }

    // Keyed on both values, so selecting another date strip entry re-applies the scroll even when
    // the index stays the same. A null index leaves the position as it is.
    LaunchedEffect(state.scrollTo, state.datePicker?.selectedIndex) {
        // scrollToItem jumps to the item without animation.
        state.scrollTo?.let { listState.scrollToItem(it) }
    }
}


/**
 * The schedule route ([Route.Screen.Schedule], the start destination): a tap on a game opens it,
 * a tap on its alarm opens the game's notification settings, the favourite-teams banner opens the
 * team list.
 */
@Composable
fun ScheduleRoute(
    navController: NavHostController,
    onTopBarStateChange: (TopBarState) -> Unit,
    viewModel: ScheduleViewModel = hiltViewModel(),
) {
    // Only the title of the screen state reaches the top bar. Taps on items that are not GameItem
    // are ignored.
    ScheduleScreen(
        viewModel,
        onTopBarStateChange = { onTopBarStateChange(TopBarState(title = it.title)) },
        onShowTeamList = { navController.navigate(Route.Screen.TeamList(true)) },
        onGameTap = { item -> (item as? GameItem)?.let { navController.navigate(Route.Screen.Game(it.gameId)) } },
        onAlarmTap = { item ->
            (item as? GameItem)?.let {
                // The notification sheet is keyed by the game's alarm and tagged with the schedule
                // as its source screen.
                navController.navigate(Route.Sheet.Notifications(AlarmKey.GameAlarm(it.gameId), EventScreen.Schedule))
            }
        },
    )
}

/**
 * The opt-in is needed for LocalOverscrollConfiguration, which is used below.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ScheduleScreen(
    scheduleState: ScheduleViewModel = hiltViewModel(),
    onTopBarStateChange: (ScreenState) -> Unit,
    onShowTeamList: () -> Unit,
    onGameTap: (ScheduleItem) -> Unit,
    onAlarmTap: (ScheduleItem) -> Unit
) {
    // The view model polls between the screen's start and stop.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect is keyed on both values, so a new lifecycle or view model removes the observer
    // from the old pair before adding it to the new one. Leaving composition also removes it.
    DisposableEffect(lifecycle, scheduleState) {
        lifecycle.addObserver(scheduleState)
        onDispose { lifecycle.removeObserver(scheduleState) }
    }
    val state by scheduleState.uiStateFlow.collectAsState()

    // While loading, the early return skips collecting the tip flow, the top bar update and the ad
    // bar.
    if (state.loading) {
        LoadingIndicator()
        return
    }

    val tip by scheduleState.tipFlow.collectAsState()
    // This runs during each recomposition of this function, not inside an effect, so the callback
    // can fire repeatedly with the same state.
    onTopBarStateChange(state.topBarState)
    // Providing null disables the overscroll effect for everything inside ScheduleContent.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        ScheduleContent(state, scheduleState, onGameTap, onAlarmTap, onShowTeamList)
    }
    // Taps on the tip are forwarded to the view model as they are.
    AdStateBar(
        onTipTapped = { scheduleState.onTipTapped(it) },
        tip = tip
    )
}

/**
 * The row's height is set from its children's intrinsic minimum, so the divider spans the taller
 * text instead of filling the available height. The "bye" label takes the remaining width. The
 * week text gets 8dp of start padding plus a fixed weekWidth, so 60f gives a 60dp column.
 */
@Composable
fun ByeWeekHeader(
    modifier: Modifier,
    innerModifier: Modifier,
    week: String,
    showSpacer: Boolean,
    weekWidth: Float
) {
    Column(modifier) {
        Row(
            innerModifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                stringResource(R.string.bye),
                Modifier
                    .weight(1f)
                    .padding(8.dp),
                ThemeColors.current.text.primary,
                18.sp
            )

            VerticalDivider(
                Modifier.padding(vertical = 8.dp),
                1.dp,
                ThemeColors.current.background.accent
            )

            Text(
                week, Modifier
                    .padding(start = 8.dp)
                    .width(weekWidth.dp),
                ThemeColors.current.text.primary, 12.5.sp,
                fontWeight = FontWeight.Normal
            )
        }

        if (showSpacer) Spacer(Modifier.height(8.dp))
    }
}

/**
 * The 8dp padding is added after the caller's innerModifier, so it sits inside whatever size or
 * background the caller set.
 */
@Composable
fun InfoText(modifier: Modifier, innerModifier: Modifier, showSpacer: Boolean, text: String) {
    Column(modifier) {
        Text(
            text, innerModifier.padding(horizontal = 8.dp, vertical = 8.dp),
            ThemeColors.current.text.primary, 18.sp
        )

        if (showSpacer) Spacer(Modifier.height(8.dp))
    }
}

/**
 * Returns true for null and for exactly five item types: TopAdLocation, AdSlotItem, ByeWeekItem,
 * SectionItem and GameItem. Any other ScheduleItem subtype returns false.
 */
fun isTerminalState(item: ScheduleItem?) = item == null ||
        item is TopAdLocation || item is AdSlotItem || item is ByeWeekItem ||
        item is SectionItem || item is GameItem
