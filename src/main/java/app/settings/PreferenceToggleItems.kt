/*
 * Renders one settings row per variant from a SettingsState and a single onChange function.
 * Variants 0 through 7 are on/off switches: each checked value comes from a boolean in state, and
 * each callback wraps onChange in a SettingsToggleCallback carrying a per-row code. Variants 8, 9
 * and anything else are choice rows. They show the label of the current option and hand onChange
 * to SettingsChoice unwrapped. When composer.K returns false, no row is drawn and composer.N()
 * runs instead.
 */
package app.settings

import app.player.SettingsToggleCallback
import com.sports.schedules.football.ncaa.R

class PreferenceToggleItems(
    val state: SettingsState,
    val onChange: Function1<*, *>,
    val variant: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        scope: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        val composer = composerArg as X.n_2
        val changed = changedArg as Int
        // With changed = 16 the second argument to K is false, because 16 and 0x11 is 16. With 17
        // it is true.
        if (composer.K(changed and 1, (changed and 0x11) != 16)) {
            when (variant) {
                0 -> {
                    val title = e4.r_2.Y(R.string.pref_keep_screen_on, composer)
                    val checked = state.keepScreenOn
                    val onChange = this.onChange
                    // The wrapper is rebuilt when composer.g(onChange) is true or when
                    // composer.H() yields the X.j.a marker. In both cases it is stored with f0, so
                    // a new onChange gets a new wrapper. Otherwise the stored wrapper returned by
                    // H is reused.
                    val callbackChanged = composer.g(onChange)
                    var callback = composer.H()
                    if (callbackChanged || callback === X.j.a) {
                        // Code 1 goes with keepScreenOn. The codes do not follow the variant
                        // number: variant 1 uses 4 and variant 4 uses 2. Moving a row therefore
                        // means moving its code with it.
                        callback = SettingsToggleCallback(1, onChange)
                        composer.f0(callback)
                    }
                    // SettingsSwitch receives the resolved title, the current flag and the stored
                    // callback cast to (Boolean) -> Unit.
                    SettingsSwitch(title, checked, callback as (Boolean) -> Unit, composer, 0)
                }

                1 -> {
                    val title = e4.r_2.Y(R.string.pref_hide_today_scores, composer)
                    val checked = state.hideTodayScores
                    val onChange = this.onChange
                    val callbackChanged = composer.g(onChange)
                    var callback = composer.H()
                    if (callbackChanged || callback === X.j.a) {
                        callback = SettingsToggleCallback(4, onChange)
                        composer.f0(callback)
                    }
                    SettingsSwitch(title, checked, callback as (Boolean) -> Unit, composer, 0)
                }

                2 -> {
                    val title = e4.r_2.Y(R.string.pref_show_long_names, composer)
                    val checked = state.showLongNames
                    val onChange = this.onChange
                    val callbackChanged = composer.g(onChange)
                    var callback = composer.H()
                    if (callbackChanged || callback === X.j.a) {
                        callback = SettingsToggleCallback(5, onChange)
                        composer.f0(callback)
                    }
                    SettingsSwitch(title, checked, callback as (Boolean) -> Unit, composer, 0)
                }

                3 -> {
                    val title = e4.r_2.Y(R.string.pref_show_logos, composer)
                    val checked = state.showLogos
                    val onChange = this.onChange
                    val callbackChanged = composer.g(onChange)
                    var callback = composer.H()
                    if (callbackChanged || callback === X.j.a) {
                        callback = SettingsToggleCallback(3, onChange)
                        composer.f0(callback)
                    }
                    SettingsSwitch(title, checked, callback as (Boolean) -> Unit, composer, 0)
                }

                4 -> {
                    val title = e4.r_2.Y(R.string.pref_show_headshots, composer)
                    val checked = state.showHeadshots
                    val onChange = this.onChange
                    val callbackChanged = composer.g(onChange)
                    var callback = composer.H()
                    if (callbackChanged || callback === X.j.a) {
                        callback = SettingsToggleCallback(2, onChange)
                        composer.f0(callback)
                    }
                    SettingsSwitch(title, checked, callback as (Boolean) -> Unit, composer, 0)
                }

                5 -> {
                    val title = e4.r_2.Y(R.string.pref_show_weather_in_game_list, composer)
                    val checked = state.showWeather
                    val onChange = this.onChange
                    val callbackChanged = composer.g(onChange)
                    var callback = composer.H()
                    if (callbackChanged || callback === X.j.a) {
                        // Variant 5 uses code 8, the highest code here. Across the eight switch
                        // rows, codes 1 through 8 each appear exactly once.
                        callback = SettingsToggleCallback(8, onChange)
                        composer.f0(callback)
                    }
                    SettingsSwitch(title, checked, callback as (Boolean) -> Unit, composer, 0)
                }

                6 -> {
                    val title = e4.r_2.Y(R.string.pref_show_odds_in_game_list, composer)
                    val checked = state.showOdds
                    val onChange = this.onChange
                    val callbackChanged = composer.g(onChange)
                    var callback = composer.H()
                    if (callbackChanged || callback === X.j.a) {
                        callback = SettingsToggleCallback(6, onChange)
                        composer.f0(callback)
                    }
                    SettingsSwitch(title, checked, callback as (Boolean) -> Unit, composer, 0)
                }

                7 -> {
                    val title = e4.r_2.Y(R.string.pref_lock_portrait, composer)
                    val checked = state.lockPortrait
                    val onChange = this.onChange
                    val callbackChanged = composer.g(onChange)
                    var callback = composer.H()
                    if (callbackChanged || callback === X.j.a) {
                        callback = SettingsToggleCallback(7, onChange)
                        composer.f0(callback)
                    }
                    SettingsSwitch(title, checked, callback as (Boolean) -> Unit, composer, 0)
                }

                8 -> {
                    // darkModeLabel turns the current mode into a string resource id, which is
                    // then resolved. state.modeChoices supplies the options, and onChange is
                    // passed to SettingsChoice as it is.
                    val title = e4.r_2.Y(R.string.pref_mode, composer)
                    val state = this.state
                    SettingsChoice(
                        null,
                        title,
                        e4.r_2.Y(darkModeLabel(state.mode), composer),
                        state.modeChoices,
                        this.onChange,
                        composer,
                        0,
                    )
                }

                9 -> {
                    val title = e4.r_2.Y(R.string.pref_show_tv, composer)
                    val state = this.state
                    // The TV and radio rows share state.broadcastChoices and channelOptionLabel.
                    // They differ only in reading tvOption or radioOption.
                    SettingsChoice(
                        null,
                        title,
                        e4.r_2.Y(channelOptionLabel(state.tvOption), composer),
                        state.broadcastChoices,
                        this.onChange,
                        composer,
                        0,
                    )
                }

                else -> {
                    // Any variant above 9, or below 0, ends up as the radio row.
                    val title = e4.r_2.Y(R.string.pref_show_radio, composer)
                    val state = this.state
                    SettingsChoice(
                        null,
                        title,
                        e4.r_2.Y(channelOptionLabel(state.radioOption), composer),
                        state.broadcastChoices,
                        this.onChange,
                        composer,
                        0,
                    )
                }
            }
        } else {
            composer.N()
        }
        return Unit
    }
}
