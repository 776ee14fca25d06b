/*
 * Fills the top bar's action area from TeamTopBarState: an optional favorite button, then title,
 * subtitle and alarm buttons from IconComposables, each with its own tap callback object. Each
 * callback uses the same pattern inside a U(key)…t(false) bracket: the value from K() is reused,
 * and a new wrapper is built and passed to g0 only when g reports its input changed or K()
 * returned the i_2.a marker. The favorite, title and subtitle wrappers are checked against state,
 * and the alarm wrapper is checked against onAlarmTap.
 */
package com.selterex.app.compose.component.topbar

import androidx.compose.foundation.layout.u0_2
import androidx.compose.runtime.i_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2

import com.selterex.app.compose.component.icon.IconComposables

import uistate.AlarmItem
import uistate.TeamTopBarState

import kotlin.jvm.internal.Lambda

internal class TeamTopBarContent(
    private val state: TeamTopBarState,
    private val onAlarmTap: (AlarmItem) -> Unit,
) : Lambda<Unit>(3), (u0_2, j_2, Int) -> Unit {
    override fun invoke(scope: u0_2, composer: j_2, changed: Int) {
        // P() is taken only when changed and 0x51 equals 16, meaning bit 4 is set and bits 0 and 6
        // are clear, and B() also returns true. For example, 48 passes (0x30 and 0x51 = 0x10),
        // while 17 fails the mask.
        if ((changed and 0x51) == 16 && (composer as n_2).B()) {
            composer.P()
        } else {
            val favoriteState = state.favoriteState
            composer as n_2
            composer.U(1644199282)
            val empty = i_2.a
            when (favoriteState) {
                // A null favoriteState draws no favorite button, but the bracket opened with key
                // 1644199282 is still closed by the t(false) after the when.
                null -> {
                }

                else -> {
                    val currentState = state
                    composer.U(-778043956)
                    val stateChanged = composer.g(currentState)
                    var cached = composer.K()
                    // When g does not flag currentState and the slot is not the marker, the
                    // earlier TeamTopBarFavoriteTap is kept, so FavoriteIconButton gets the same
                    // object again.
                    if (stateChanged || cached == empty) {
                        cached = TeamTopBarFavoriteTap(currentState)
                        composer.g0(cached)
                    }
                    val onFavoriteTap = cached as () -> Unit
                    composer.t(false)
                    IconComposables.FavoriteIconButton(favoriteState, onFavoriteTap, composer, 0)
                }
            }
            composer.t(false)
            val title = state.title
            composer.U(1644199445)
            val titleStateChanged = composer.g(state)
            val titleState = state
            var cachedTitleTap = composer.K()
            if (titleStateChanged || cachedTitleTap == empty) {
                cachedTitleTap = TeamTopBarTitleTap(titleState)
                composer.g0(cachedTitleTap)
            }
            val onTitleTap = cachedTitleTap as () -> Unit
            composer.t(false)
            IconComposables.TitleIconButton(title, onTitleTap, composer, 0)
            val subtitle = state.subtitle
            composer.U(1644199534)
            val subtitleStateChanged = composer.g(state)
            val subtitleState = state
            var cachedSubtitleTap = composer.K()
            if (subtitleStateChanged || cachedSubtitleTap == empty) {
                cachedSubtitleTap = TeamTopBarSubtitleTap(subtitleState)
                composer.g0(cachedSubtitleTap)
            }
            val onSubtitleTap = cachedSubtitleTap as () -> Unit
            composer.t(false)
            IconComposables.SubtitleIconButton(subtitle, onSubtitleTap, composer, 0)
            val alarmStatus = state.alarmStatus
            composer.U(1644199617)
            // This wrapper is checked against onAlarmTap rather than state, so only a new callback
            // or the marker rebuilds TeamTopBarAlarmTap.
            val callbackChanged = composer.g(onAlarmTap)
            val alarmCallback = onAlarmTap
            var cachedAlarmTap = composer.K()
            if (callbackChanged || cachedAlarmTap == empty) {
                cachedAlarmTap = TeamTopBarAlarmTap(alarmCallback)
                composer.g0(cachedAlarmTap)
            }
            val onAlarmItemTap = cachedAlarmTap as (AlarmItem) -> Unit
            composer.t(false)
            IconComposables.AlarmIconButton(alarmStatus, onAlarmItemTap, composer, 0)
        }
    }
}
