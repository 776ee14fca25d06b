/*
 * Composes the team schedule body and picks one of two layouts depending on whether state.toggle
 * is present. With a toggle, it builds a column by hand, styled from the AppThemeLocal
 * scheduleColors, that holds a SegmentedButton above TeamSchedule. Without one, it calls
 * TeamSchedule alone with a null modifier and defaultsValue 1. In both layouts, the day tap
 * handler is wrapped so that after forwarding the ids, a list of more than one id also launches
 * sheetState.e() on the captured scope.
 */
package com.selterex.app.compose.screen.team.schedule

import alarm.AlarmItem
import androidx.compose.foundation.layout.w0_2
import androidx.compose.material.y_2
import androidx.compose.runtime.b2_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.l1_2
import androidx.compose.ui.graphics.i0_2
import androidx.compose.ui.graphics.z_2
import androidx.compose.ui.layout.g0_2
import com.selterex.app.compose.component.segmentedbutton.SegmentedButton
import com.selterex.app.compose.theme.AppThemeColors
import com.selterex.app.compose.theme.AppThemeLocal
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TeamScheduleScaffoldContent(
    private val state: TeamScheduleUiState,
    private val onScroll: (Int) -> Unit,
    private val onGameTap: (Int) -> Unit,
    private val onAlarmTap: (AlarmItem) -> Unit,
    private val onScheduleTypeToggle: (Int) -> Unit,
    private val toggleColor: Long,
    private val onDayTap: (List<Int>) -> Unit,
    private val scope: CoroutineScope,
    private val sheetState: y_2,
) : Lambda<Unit>(2), Function2<j_2, Int, Unit> {
    override fun invoke(composer: j_2, changed: Int) {
        // `and` binds tighter than !=, so this reads (changed and 0b1011) != 0b0010. For example,
        // changed = 2 falls through to the B() check and may end in P(), while changed = 1 or 3
        // composes straight away.
        if (changed and 0b1011 != 0b0010 || !(composer as androidx.compose.runtime.n_2).B()) {
            // A null toggle selects the second branch, which has no segmented button and no
            // hand-built column.
            if (state.toggle != null) {
                val composerImpl = composer as androidx.compose.runtime.n_2
                composerImpl.U(1685066852)
                val modifier = androidx.compose.ui.k_2.b
                // The AppThemeLocal value is cast to AppThemeColors; if it holds any other type,
                // the cast throws before anything is emitted.
                val colors = (composerImpl.m(AppThemeLocal.local) as AppThemeColors).scheduleColors
                val shape: i0_2 = z_2.a
                // scheduleModifier combines the base modifier with scheduleColors.background and
                // shape z_2.a, then chains w0_2.c. It reaches the column only through the content
                // built from it further down.
                val scheduleModifier =
                    androidx.compose.foundation.g_2.d(modifier, colors.background, shape)
                        .g(w0_2.c)
                // column with the schedule type toggle above the schedule list
                composerImpl.U(-483455358)
                // The column's measure policy is built from layout.j_2.c and ui.a_2.m. It is
                // written with h6.w.i0 once the node step has run.
                val measurePolicy: g0_2 = androidx.compose.foundation.layout.r_2.a(
                    androidx.compose.foundation.layout.j_2.c,
                    androidx.compose.ui.a_2.m,
                    composerImpl
                )
                composerImpl.U(-1323940314)
                val keyHash = composerImpl.P
                val localMap: l1_2 = composerImpl.p()
                val nodeFactory = androidx.compose.ui.node.g_2.b
                val content = androidx.compose.ui.layout.p_2.l(scheduleModifier)
                if (composerImpl.a !is androidx.compose.runtime.d_2) {
                    kotlin.jvm.internal.i_2.y()
                }
                composerImpl.X()
                // Exactly one of o(nodeFactory) and j0() runs, chosen by O, and it runs before the
                // measure policy and localMap are written.
                if (composerImpl.O) {
                    composerImpl.o(nodeFactory)
                } else {
                    composerImpl.j0()
                }
                h6.w.i0(composerImpl, measurePolicy, androidx.compose.ui.node.g_2.e)
                h6.w.i0(composerImpl, localMap, androidx.compose.ui.node.g_2.d)
                val setKeyHash = androidx.compose.ui.node.g_2.f
                // applyKeyHash runs when O is true or when K() differs from the keyHash read
                // earlier from P. Otherwise this step is skipped.
                if (composerImpl.O || composerImpl.K() != keyHash) {
                    unnamed.ComposeNodeHelpers.applyKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                }
                // The content derived from scheduleModifier is invoked here, before either child
                // is composed.
                unnamed.ComposeNodeHelpers.invokeContent(0, content, b2_2(composerImpl), composerImpl, 2058660585)
                val columnScope = androidx.compose.foundation.layout.t_2.a
                // Composed first inside the column, so it comes before the schedule list.
                // state.toggle is non-null here because of the branch test above.
                SegmentedButton(
                    modifier = androidx.compose.foundation.layout.a_2.p(modifier, 24, 10),
                    state = state.toggle,
                    onToggle = onScheduleTypeToggle,
                    isDisabled = false,
                    background = androidx.compose.ui.graphics.r_2(toggleColor),
                    composer = composerImpl,
                    changed = 0,
                    buttonsValue = 8
                )
                // The list's modifier comes from applying the column scope's s_2.a to the base
                // modifier.
                TeamSchedule(
                    modifier = androidx.compose.foundation.layout.s_2.a(columnScope, modifier),
                    state = state,
                    onScroll = onScroll,
                    onGameTap = onGameTap,
                    onDayTap = { gameIds ->
                        onDayTap(gameIds)
                        if (gameIds.size > 1) {
                            // This runs only for more than one id, and only after onDayTap has
                            // already run. So [4] never reaches e(), while [4, 9] launches it, and
                            // the tap returns without waiting.
                            scope.launch {
                                sheetState.e()
                            }
                        }
                    },
                    onAlarmTap = onAlarmTap,
                    composer = composerImpl,
                    changed = 0,
                    defaultsValue = 0
                )
                // The column branch closes with endGroups followed by t(false). The other branch,
                // which built no column, ends with t(false) alone.
                unnamed.ComposeNodeHelpers.endGroups(composerImpl, false, true, false, false)
                composerImpl.t(false)
            } else {
                val composerImpl = composer as androidx.compose.runtime.n_2
                composerImpl.U(1685067902)
                // Here modifier is null and defaultsValue is 1, whereas the toggle branch passes a
                // real modifier and defaultsValue 0.
                TeamSchedule(
                    modifier = null,
                    state = state,
                    onScroll = onScroll,
                    onGameTap = onGameTap,
                    onDayTap = { gameIds ->
                        onDayTap(gameIds)
                        if (gameIds.size > 1) {
                            scope.launch {
                                sheetState.e()
                            }
                        }
                    },
                    onAlarmTap = onAlarmTap,
                    composer = composerImpl,
                    changed = 0,
                    defaultsValue = 1
                )
                composerImpl.t(false)
            }
        } else {
            (composer as androidx.compose.runtime.n_2).P()
        }
    }
}
