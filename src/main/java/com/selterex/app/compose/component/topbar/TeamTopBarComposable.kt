/*
 * Re-runs TeamTopBar with the state and the back and alarm callbacks stored at construction, so a
 * caller that passes only a composer and an Int can repeat the call.
 */
package com.selterex.app.compose.component.topbar

import androidx.compose.runtime.j_2
import androidx.compose.runtime.p_2

import uistate.AlarmItem
import uistate.TeamTopBarState

import kotlin.jvm.internal.Lambda

internal class TeamTopBarComposable(
    private val state: TeamTopBarState,
    private val onBackTap: () -> Unit,
    private val onAlarmTap: (AlarmItem) -> Unit,
    private val changed: Int,
) : Lambda<Unit>(2), (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, flags: Int) {
        // flags is unused; changed gets bit 0 set before p_2.x, so 0 becomes 1.
        TeamTopBar(state, onBackTap, onAlarmTap, composer, p_2.x(changed or 1))
    }
}
