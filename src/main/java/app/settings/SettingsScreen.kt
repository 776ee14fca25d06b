/*
 * Draws the settings screen. SettingsRoute collects the view model's state, gives the shell its
 * title and owns the two confirm dialogs, then passes the state and one callback per row to
 * ThemeUpdateHandler. SettingsContent lays the rows out in a LazyColumn. Rows behind an
 * availability flag in the state, and action rows whose callback is null, are left out. Switch and
 * choice rows do not keep their own value: they report the new value, and it appears once the view
 * model's state changes.
 */
package app.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.ui.state.TopBarState
import app.ui.theme.LocalAppColors
import com.selterex.app.compose.screen.settings.ClearNotificationsDialog
import com.selterex.app.navigation.Route
import com.sports.schedules.football.ncaa.R
import kotlinx.collections.immutable.ImmutableList
import lifecycle.ViewModelLifecycleEffect

/**
 * The settings route ([Route.Screen.Settings]): [content] holds the shell's top bar state, which
 * gets the screen's title through [onTopBarStateChange]. The list is drawn by ThemeUpdateHandler
 * with the view model's actions; rows whose action is not in the build (null) are left out.
 */
@Composable
fun SettingsRoute(
    content: MutableState<TopBarState>,
    navController: NavHostController,
    onTopBarStateChange: (TopBarState) -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    ViewModelLifecycleEffect(viewModel)
    val title = stringResource(R.string.settings)
    // Keyed on the title, so this runs again only when the string changes. It copies the shell's
    // current top bar state, keeping its other fields.
    LaunchedEffect(title) { onTopBarStateChange(content.value.copy(isLoading = false, title = title)) }
    val state by viewModel.uiState.collectAsState()
    // The clear rows ask first (ClearAndResetItems sets these, a dialog confirms).
    val clearNotifications = remember { mutableStateOf(false) }
    // Set by the reset row; only the confirm dialog's OK button runs the reset.
    val resetApp = remember { mutableStateOf(false) }
    // Confirm hides the dialog and then clears the notifications; dismiss only hides it.
    ClearNotificationsDialog(
        clearNotifications.value,
        {
            clearNotifications.value = false
            viewModel.onClearNotifications()
        },
        { clearNotifications.value = false },
        currentComposer,
        0,
    )
    // Shows the reset question while resetApp is set.
    ConfirmDialog(
        resetApp.value,
        R.string.reset_app_confirm,
        {
            // Hidden before the reset runs, so the dialog does not stay up while the reset works.
            resetApp.value = false
            viewModel.onResetApp()
        },
        { resetApp.value = false },
    )
    // Switch indexes as BooleanSettingWriter numbers them; channel kind 0 is radio, 1 TV.
    ThemeUpdateHandler(
        state,
        { option: Any? -> viewModel.onDarkModeSelected(option as DarkModeOption) },
        { navController.navigate(Route.Sheet.ThemeSelector) },
        { navController.navigate(Route.Sheet.TimeZoneSelector) },
        { viewModel.onFeedback() },
        { clearNotifications.value = true },
        { on: Any? -> viewModel.onToggle(1, on as Boolean) },
        { on: Any? -> viewModel.onToggle(0, on as Boolean) },
        { on: Any? -> viewModel.onToggle(5, on as Boolean) },
        { on: Any? -> viewModel.onToggle(4, on as Boolean) },
        { on: Any? -> viewModel.onToggle(3, on as Boolean) },
        { on: Any? -> viewModel.onToggle(7, on as Boolean) },
        { on: Any? -> viewModel.onToggle(6, on as Boolean) },
        { on: Any? -> viewModel.onToggle(2, on as Boolean) },
        { option: Any? -> viewModel.onChannelSelected(1, option as ChannelOption) },
        { resetApp.value = true },
        { viewModel.onManageSubscription() },
        { viewModel.onRate() },
        { _: Any?, app: Any? -> viewModel.onOtherAppSelected(app as OtherApp) },
        { option: Any? -> viewModel.onChannelSelected(0, option as ChannelOption) },
        { viewModel.onShare() },
        { viewModel.onTerms() },
        { viewModel.onPrivacy() },
        null,
        0,
        0,
    ).invoke(currentComposer, 0)
}

/**
 * The settings list in the form ThemeUpdateHandler calls it (lowered: composer and flags last).
 * Choice callbacks get the chosen option's value, switches the new Boolean, [onOtherAppClick]
 * the app's index and the [OtherApp].
 */
fun SettingsContent(
    state: SettingsState,
    onDarkModeSelected: (Any?) -> Unit,
    onThemeClick: () -> Unit,
    onTimeZoneClick: () -> Unit,
    onFeedbackClick: (() -> Unit)?,
    onClearNotificationsClick: (() -> Unit)?,
    onKeepScreenOnChanged: (Any?) -> Unit,
    onHideScoresChanged: (Any?) -> Unit,
    onLongNamesChanged: (Any?) -> Unit,
    onLogosChanged: (Any?) -> Unit,
    onHeadshotsChanged: (Any?) -> Unit,
    onWeatherChanged: (Any?) -> Unit,
    onOddsChanged: (Any?) -> Unit,
    onLockPortraitChanged: (Any?) -> Unit,
    onTvSelected: (Any?) -> Unit,
    onClearCacheClick: (() -> Unit)?,
    onManageSubscriptionClick: (() -> Unit)?,
    onRateClick: (() -> Unit)?,
    onOtherAppClick: (Any?, Any?) -> Unit,
    onRadioSelected: (Any?) -> Unit,
    onShareClick: (() -> Unit)?,
    onTermsClick: (() -> Unit)?,
    onPrivacyClick: (() -> Unit)?,
    onDisclaimerClick: (() -> Unit)?,
    composer: Composer,
    changed: Int,
    changed1: Int,
) {
    // Read against this function's parameters, SettingsRoute's switches map keep screen on to
    // index 1, hide scores 0, long names 5, logos 4, headshots 3, weather 7, odds 6 and lock
    // portrait 2. The route's reset lambda fills onClearCacheClick, and the route passes null for
    // the disclaimer.
    val list: @Composable () -> Unit = {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Items are keyed by fixed strings, so showing or hiding a conditional row does not
            // disturb the keys of the others.
            item(key = "mode") {
                ChoiceRow(stringResource(R.string.pref_mode), state.darkModeOptions, state.darkMode, onDarkModeSelected)
            }
            item(key = "theme") { LinkRow(stringResource(R.string.select_theme_color_title), state.theme.label, onThemeClick) }
            item(key = "keep-screen-on") {
                ToggleRow(stringResource(R.string.pref_keep_screen_on), state.keepScreenOnToggle, onKeepScreenOnChanged)
            }
            item(key = "hide-scores") {
                ToggleRow(stringResource(R.string.pref_hide_today_scores), state.hideScoresToggle, onHideScoresChanged)
            }
            // The availability flags come from the state; when a flag is off, the row and its key
            // are not in the list at all.
            if (state.longTeamNamesSettingsAvailable) {
                item(key = "long-names") {
                    ToggleRow(stringResource(R.string.pref_show_long_names), state.longTeamNamesToggle, onLongNamesChanged)
                }
            }
            if (state.logoSettingAvailable) {
                item(key = "logos") { ToggleRow(stringResource(R.string.pref_show_logos), state.logosToggle, onLogosChanged) }
            }
            if (state.headshotsSettingAvailable) {
                item(key = "headshots") {
                    ToggleRow(stringResource(R.string.pref_show_headshots), state.headshotsToggle, onHeadshotsChanged)
                }
            }
            if (state.weatherSettingAvailable) {
                item(key = "weather") {
                    ToggleRow(stringResource(R.string.pref_show_weather_in_game_list), state.weatherToggle, onWeatherChanged)
                }
            }
            // Odds, TV, time zone and the theme are shown whatever the state's flags say.
            item(key = "odds") {
                ToggleRow(stringResource(R.string.pref_show_odds_in_game_list), state.oddsToggle, onOddsChanged)
            }
            if (state.lockPortraitSettingAvailable) {
                item(key = "lock-portrait") {
                    ToggleRow(stringResource(R.string.pref_lock_portrait), state.lockPortrait, onLockPortraitChanged)
                }
            }
            item(key = "tv") { ChoiceRow(stringResource(R.string.pref_show_tv), state.channelOptions, state.tv, onTvSelected) }
            // TV and radio share the same option list; only radio can be hidden.
            if (state.radioSettingAvailable) {
                item(key = "radio") {
                    ChoiceRow(stringResource(R.string.pref_show_radio), state.channelOptions, state.radio, onRadioSelected)
                }
            }
            // Shows the zone name the state holds; a tap only navigates, and the new name arrives
            // through the state.
            item(key = "time-zone") { LinkRow(stringResource(R.string.pref_time_zone), state.timeZone, onTimeZoneClick) }
            actionRow("feedback", R.string.pref_feedback, onFeedbackClick)
            actionRow("clear-notifications", R.string.pref_clear_notifications, onClearNotificationsClick)
            // Keyed "clear-cache" but labelled as the app reset; from SettingsRoute it opens the
            // reset confirmation.
            actionRow("clear-cache", R.string.pref_reset_app, onClearCacheClick)
            if (state.manageSubscriptionSettingAvailable) {
                actionRow("manage-subscription", R.string.pref_manage_subscription, onManageSubscriptionClick)
            }
            actionRow("rate", R.string.pref_rate, onRateClick)
            actionRow("share", R.string.pref_share, onShareClick)
            // Keys are built from each app's id, and LazyColumn requires unique keys, so two apps
            // with the same id would fail. The click passes the app's position in the list
            // together with the app.
            state.otherApps.forEachIndexed { index, app ->
                item(key = "app-${app.id}") { LinkRow(app.label, null) { onOtherAppClick(index, app) } }
            }
            actionRow("terms", R.string.pref_terms, onTermsClick)
            actionRow("privacy-policy", R.string.pref_privacy, onPrivacyClick)
            // The version and the disclaimer sit in one text, separated by a blank line; the text
            // is clickable only when an action is given.
            item(key = "disclaimer") {
                // The version line, then the disclaimer; a tap runs the route's action when it has one.
                Text(
                    text = "${state.version}\n\n${stringResource(R.string.disclaimer)}",
                    modifier = Modifier
                        .let { if (onDisclaimerClick != null) it.clickable(onClick = onDisclaimerClick) else it }
                        .padding(horizontal = 24.dp, vertical = 16.dp),
                    color = LocalAppColors.current.text.secondary,
                    fontSize = 13.sp,
                )
            }
        }
    }
    @Suppress("UNCHECKED_CAST")
    (list as (Composer, Int) -> Unit).invoke(composer, changed)
}

/** Asks [message] while [shown] is set: OK runs [onConfirm], Cancel or a tap outside [onDismiss]. */
@Composable
internal fun ConfirmDialog(shown: Boolean, message: Int, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // When the dialog is hidden, nothing is composed, so the dialog has no state of its own to
    // reset.
    if (!shown) return
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(stringResource(message)) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(android.R.string.ok)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(android.R.string.cancel)) } },
    )
}

/** A row for an action that is in the build; a null action leaves the row out. */
private fun LazyListScope.actionRow(key: String, label: Int, action: (() -> Unit)?) {
    // A null action adds no item, so the row's key is also absent.
    if (action != null) item(key = key) { LinkRow(stringResource(label), null, action) }
}

@Composable
private fun LinkRow(label: String, value: String?, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    // The whole row takes the tap; the value line appears only for a non-null value, and every row
    // ends with a divider.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 12.dp),
    ) {
        Text(text = label, color = colors.text.primary, fontSize = 17.sp)
        if (value != null) Text(text = value, color = colors.text.secondary, fontSize = 14.sp)
    }
    ListDivider()
}

@Composable
private fun ToggleRow(label: String, checked: Boolean, onChange: (Any?) -> Unit) {
    // A tap on the row sends the opposite of the shown value and the switch sends its new value;
    // both go to the same callback.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onChange(!checked) }
            .padding(horizontal = 24.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = LocalAppColors.current.text.primary,
            fontSize = 17.sp,
        )
        Switch(checked = checked, onCheckedChange = { onChange(it) })
    }
    ListDivider()
}

/** A setting with a few options: shows the current one, a tap opens the list of all. */
@Composable
private fun ChoiceRow(label: String, options: ImmutableList<SettingsOption>, current: Enum<*>, onSelect: (Any?) -> Unit) {
    // Whether the menu is open is remembered per row and survives recomposition, but not leaving
    // the screen.
    var open by remember { mutableStateOf(false) }
    Box {
        // The shown value is the option whose value equals the current enum; with no match, the
        // row shows only its label.
        LinkRow(label, options.firstOrNull { it.value == current }?.label) { open = true }
        DropdownMenu(expanded = open, onDismissRequest = { open = false }) {
            // Choosing an option closes the menu before reporting the option's value.
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(option.label) },
                    onClick = {
                        open = false
                        onSelect(option.value)
                    },
                )
            }
        }
    }
}
