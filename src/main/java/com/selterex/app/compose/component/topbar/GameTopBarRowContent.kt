/*
 * Fills the game top bar's row from one GameTopBarState with a logo, a team name button, a
 * schedule button and an alarm button, emitted in that order. Each button's tap handler is an
 * action object: TeamTapAction, ScheduleTapAction or AlarmTapAction. A handler is rebuilt only
 * when its key compares as changed or nothing has been stored yet, so the buttons get the same
 * callback instance across recompositions.
 */
package com.selterex.app.compose.component.topbar

import androidx.compose.foundation.layout.u0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.i_2
import androidx.compose.runtime.n_2
import com.selterex.app.compose.component.icon.AlarmButton
import com.selterex.app.compose.component.icon.TeamNameButton
import com.selterex.app.compose.component.topbar.component.ScheduleButton
import com.selterex.app.compose.component.topbar.component.TopBarLogo
import kotlin.jvm.internal.Lambda
import model.AlarmItem
import model.GameTopBarState

internal class GameTopBarRowContent(
    private val state: GameTopBarState,
    private val onAlarmTap: (AlarmItem) -> Unit,
) : Lambda<Unit>(3), (u0_2, Composer, Int) -> Unit {

    /**
     * The row scope argument is not used.
     */
    override fun invoke(
        scope: u0_2,
        composer: Composer,
        changed: Int
    ) {
        // The whole body is bypassed only when changed masked with 0x51 equals 16 and the composer
        // check passes; otherwise all four buttons are emitted.
        if ((changed and 0x51) == 16 && (composer as n_2).B()) {
            (composer as n_2).P()
        } else {
            TopBarLogo(0, 2, composer, null, state.logoResource)
            val teamName = state.teamName
            val composerImpl = composer as n_2

            // Each tap callback is remembered and only recreated when its input changes.
            composerImpl.U(1672718934)
            val stateChanged = composerImpl.g(state)
            var teamTap = composerImpl.K()
            val empty = i_2.a
            if (stateChanged || teamTap === empty) {
                // TeamTapAction reads state.onTeamTap only at tap time, so it is rebuilt whenever
                // state changes, to keep an earlier state's handler from being called.
                teamTap = TeamTapAction(state)
                composerImpl.g0(teamTap)
            }
            composerImpl.t(false)
            TeamNameButton(teamName, teamTap as () -> Unit, composerImpl, 0)

            composerImpl.U(1672718994)
            val scheduleStateChanged = composerImpl.g(state)
            var scheduleTap = composerImpl.K()
            // Keyed on state for the same reason: ScheduleTapAction reads state.onScheduleTap when
            // tapped.
            if (scheduleStateChanged || scheduleTap === empty) {
                scheduleTap = ScheduleTapAction(state)
                composerImpl.g0(scheduleTap)
            }
            composerImpl.t(false)
            ScheduleButton(scheduleTap as () -> Unit, composerImpl, 0)

            val alarmStatus = state.alarmStatus
            composerImpl.U(1672719079)
            // Keyed on onAlarmTap rather than on state, because AlarmTapAction captures only that
            // callback.
            val alarmTapChanged = composerImpl.g(onAlarmTap)
            var alarmTap = composerImpl.K()
            if (alarmTapChanged || alarmTap === empty) {
                alarmTap = AlarmTapAction(onAlarmTap)
                composerImpl.g0(alarmTap)
            }
            composerImpl.t(false)
            AlarmButton(alarmStatus, alarmTap as (AlarmItem) -> Unit, composerImpl, 0)
        }
    }
}
