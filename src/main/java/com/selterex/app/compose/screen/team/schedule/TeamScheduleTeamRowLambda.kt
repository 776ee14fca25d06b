/*
 * Captures a row scope, the team row state and the home-team flag. On invoke it calls
 * TeamScheduleTeamRow with them and with changed ORed with 1 through p_2.x.
 */
package com.selterex.app.compose.screen.team.schedule

import androidx.compose.foundation.layout.u0_2
import androidx.compose.runtime.p_2
import kotlin.jvm.internal.Lambda

internal class TeamScheduleTeamRowLambda(
    private val rowScope: u0_2,
    private val state: TeamScheduleTeamRowState,
    private val isHomeTeam: Boolean,
    private val changed: Int,
) : Lambda(2), (androidx.compose.runtime.j_2, Int) -> Unit {
    override fun invoke(composer: androidx.compose.runtime.j_2, intValue: Int) {
        TeamScheduleTeamRow(rowScope, state, isHomeTeam, composer, p_2.x(changed or 1))
    }
}
