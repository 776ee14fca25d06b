/*
 * Emits the settings screen into p1 as one fixed sequence of keyed rows, grouped under headers for
 * appearance, theme, preferences, help, sharing, other apps, legal and the app itself. Each row's
 * content is an item object built from one constructor callback, most of them with the shared
 * state. For SettingsFooterItem and SettingsRowItem, the integer passed in picks the branch of
 * that class's invoke, so the numbers used here must match those branches. Optional rows follow
 * boolean flags read from state during the pass.
 */
package app.settings

import app.shared.OtherAppItem

/**
 * Fills the settings list. Rows whose option is not offered by [state] are left out.
 */
class SettingsContent(
    @JvmField val state: SettingsState,
    @JvmField val modeItem: Function1<*, *>,
    @JvmField val themeAction: Function0<*>,
    @JvmField val keepScreenOnItem: Function1<*, *>,
    @JvmField val hideScoresItem: Function1<*, *>,
    @JvmField val longNamesItem: Function1<*, *>,
    @JvmField val logosItem: Function1<*, *>,
    @JvmField val headshotsItem: Function1<*, *>,
    @JvmField val weatherItem: Function1<*, *>,
    @JvmField val oddsItem: Function1<*, *>,
    @JvmField val lockPortraitItem: Function1<*, *>,
    @JvmField val tvItem: Function1<*, *>,
    @JvmField val radioItem: Function1<*, *>,
    @JvmField val timeZoneAction: Function0<*>,
    @JvmField val feedbackAction: Function0<*>,
    @JvmField val clearNotificationsAction: X.W_2,
    @JvmField val clearCacheAction: X.W_2,
    @JvmField val manageSubscriptionAction: Function0<*>,
    @JvmField val rateAction: Function0<*>,
    @JvmField val shareAction: Function0<*>,
    @JvmField val appLauncher: Function2<*, *, *>,
    @JvmField val termsAction: Function0<*>,
    @JvmField val privacyAction: Function0<*>,
    @JvmField val disclaimerAction: Function0<*>
) : (D.k_2) -> Unit {

    // Mask 2 leaves the content type at its default, mask 3 the key as well.
    override fun invoke(p1: D.k_2) {
        // The property is read once into a local, so every check and item below sees the same
        // SettingsState for the whole pass.
        val state = this.state
        // Headers pass a string key with mask 2, and dividers pass a null key with mask 3. Within
        // a group, the first row after a header has no divider, and every later row is preceded by
        // one.
        D.k_2.l(p1, "header-appearance", null, SettingsComposables.appearanceHeader, 2)
        // The third PreferenceItem argument does not follow list order: mode uses 8,
        // keep-screen-on 0 and radio 10. Keep each number with its callback when moving rows.
        D.k_2.l(p1, "mode", null, f0.d_2(true, -1990498144, PreferenceItem(state, modeItem, 8)), 2)
        D.k_2.l(p1, "header-theme", null, SettingsComposables.themeHeader, 2)
        D.k_2.l(p1, "theme", null, f0.d_2(true, 771822430, SettingsFooterItem(themeAction, state, 1)), 2)
        D.k_2.l(p1, "header-preferences", null, SettingsComposables.preferencesHeader, 2)
        D.k_2.l(p1, "keep-screen-on", null, f0.d_2(true, -760824292, PreferenceItem(state, keepScreenOnItem, 0)), 2)
        D.k_2.l(p1, null, null, SettingsComposables.hideScoresDivider, 3)
        D.k_2.l(p1, "hide-scores", null, f0.d_2(true, 2001496282, PreferenceItem(state, hideScoresItem, 1)), 2)
        // Each optional row emits its divider inside the same if, so a hidden row leaves no stray
        // divider behind.
        if (state.showLongNames) {
            D.k_2.l(p1, null, null, SettingsComposables.longNamesDivider, 3)
            D.k_2.l(p1, "long-names", null, f0.d_2(true, 1821420837, PreferenceItem(state, longNamesItem, 2)), 2)
        }
        if (state.showLogos) {
            D.k_2.l(p1, null, null, SettingsComposables.logosDivider, 3)
            D.k_2.l(p1, "logos", null, f0.d_2(true, -989297138, PreferenceItem(state, logosItem, 3)), 2)
        }
        if (state.showHeadshots) {
            D.k_2.l(p1, null, null, SettingsComposables.headshotsDivider, 3)
            D.k_2.l(p1, "headshots", null, f0.d_2(true, 391863149, PreferenceItem(state, headshotsItem, 4)), 2)
        }
        if (state.showWeather) {
            D.k_2.l(p1, null, null, SettingsComposables.weatherDivider, 3)
            D.k_2.l(p1, "weather", null, f0.d_2(true, 1773023436, PreferenceItem(state, weatherItem, 5)), 2)
        }
        // Odds and TV are always added. Their dividers are unconditional because hide-scores
        // always comes before them.
        D.k_2.l(p1, null, null, SettingsComposables.oddsDivider, 3)
        D.k_2.l(p1, "odds", null, f0.d_2(true, 468849560, PreferenceItem(state, oddsItem, 6)), 2)
        if (state.showLockPortrait) {
            D.k_2.l(p1, null, null, SettingsComposables.lockPortraitDivider, 3)
            D.k_2.l(p1, "lock-portrait", null, f0.d_2(true, -1140783573, PreferenceItem(state, lockPortraitItem, 7)), 2)
        }
        D.k_2.l(p1, null, null, SettingsComposables.tvDivider, 3)
        D.k_2.l(p1, "tv", null, f0.d_2(true, -165745795, PreferenceItem(state, tvItem, 9)), 2)
        if (state.showRadio) {
            D.k_2.l(p1, null, null, SettingsComposables.radioDivider, 3)
            D.k_2.l(p1, "radio", null, f0.d_2(true, 240376714, PreferenceItem(state, radioItem, 10)), 2)
        }
        D.k_2.l(p1, null, null, SettingsComposables.timeZoneDivider, 3)
        D.k_2.l(p1, "time-zone", null, f0.d_2(true, -1698392517, SettingsFooterItem(timeZoneAction, state, 0)), 2)
        D.k_2.l(p1, "header-help", null, SettingsComposables.helpHeader, 2)
        // SettingsRowItem numbers 0 to 5 are feedback, manage subscription, rate, share, terms and
        // privacy, matching the string each of its branches loads.
        D.k_2.l(p1, "feedback", null, f0.d_2(true, 1063928057, SettingsRowItem(0, feedbackAction)), 2)
        D.k_2.l(p1, null, null, SettingsComposables.clearNotificationsDivider, 3)
        D.k_2.l(p1, "clear-notifications", null, f0.d_2(true, -468718665, ClearAndResetItems(clearNotificationsAction, 0)), 2)
        D.k_2.l(p1, null, null, SettingsComposables.clearCacheDivider, 3)
        D.k_2.l(p1, "clear-cache", null, f0.d_2(true, -2001365387, ClearAndResetItems(clearCacheAction, 1)), 2)
        // When showManageSubscription is false, clear-cache is the last row of the help group.
        if (state.showManageSubscription) {
            D.k_2.l(p1, null, null, SettingsComposables.manageSubscriptionDivider, 3)
            D.k_2.l(p1, "manage-subscription", null, f0.d_2(true, 1621537001, SettingsRowItem(1, manageSubscriptionAction)), 2)
        }
        D.k_2.l(p1, "header-sharing", null, SettingsComposables.sharingHeader, 2)
        D.k_2.l(p1, "rate", null, f0.d_2(true, -299449858, SettingsRowItem(2, rateAction)), 2)
        D.k_2.l(p1, null, null, SettingsComposables.shareDivider, 3)
        D.k_2.l(p1, "share", null, f0.d_2(true, -1832096580, SettingsRowItem(3, shareAction)), 2)
        D.k_2.l(p1, "header-other", null, SettingsComposables.otherHeader, 2)
        // With three apps the order is app, divider, app, divider, app. An empty list leaves the
        // other-apps header with no rows under it.
        state.otherApps.forEachIndexed { index, app ->
            D.k_2.l(p1, "app-${app.id}", null, f0.d_2(true, -1681103375, OtherAppItem(3, appLauncher, app)), 2)
            // No divider after the last app
            if (index != state.otherApps.lastIndex) {
                D.k_2.l(p1, null, null, SettingsComposables.otherAppDivider, 3)
            }
        }
        D.k_2.l(p1, "header-legal", null, SettingsComposables.legalHeader, 2)
        D.k_2.l(p1, "terms", null, f0.d_2(true, -1983583015, SettingsRowItem(4, termsAction)), 2)
        D.k_2.l(p1, null, null, SettingsComposables.privacyPolicyDivider, 3)
        D.k_2.l(p1, "privacy-policy", null, f0.d_2(true, 778737559, SettingsRowItem(5, privacyAction)), 2)
        // This header is keyed "scores-app" rather than with a header- prefix. Number 2 sends the
        // disclaimer row to the else branch of SettingsFooterItem, which renders the version and
        // disclaimer text.
        D.k_2.l(p1, "scores-app", null, SettingsComposables.selteRexHeader, 2)
        D.k_2.l(p1, "disclaimer", null, f0.d_2(true, -1814314208, SettingsFooterItem(disclaimerAction, state, 2)), 2)
        // listEnd is added last, so new rows must go above it.
        D.k_2.l(p1, null, null, SettingsComposables.listEnd, 3)
    }
}
