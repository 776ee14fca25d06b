/*
 * Draws the team stats top bar: a menu icon, a sub-division dropdown as the single action, and a
 * stat-leader segmented selector as the title slot. Both slots come from ScreenSlotLambda and read
 * the same state, but each gets its own selection callback. The function uses the usual restart
 * group with dirty bits and skip check, and stores a TeamStatsRecomposeLambda with all five inputs
 * to re-run it.
 */
package app.screens

import components.Bars
import composables.ComposableLambdas

import runtime.Composer

import states.TeamStatsScreenState

import teamstats.TeamStatsRecomposeLambda

fun TeamStatsScreen(
    state: TeamStatsScreenState,
    onMenuTap: () -> Any?,
    onStatLeaderOptionSelection: (Any?) -> Any?,
    onSubDivisionOptionSelection: (Any?) -> Any?,
    composer: Composer,
    changed: Int,
) {
    composer.startRestartGroup(-557586923)
    // State and onMenuTap are always queried. The two selection callbacks are queried only when
    // the caller left their fields at zero.
    var dirty =
        (if (composer.changed(state)) 4 else 2) or changed or (if (composer.changedInstance(onMenuTap)) 32 else 16)
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composer.changedInstance(onStatLeaderOptionSelection)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composer.changedInstance(onSubDivisionOptionSelection)) 2048 else 1024
    }
    // With all four arguments unchanged, dirty holds 2|16|128|1024 = 1170, which equals dirty
    // masked by 0x493, so the bar is skipped. Any "changed" flag alters the masked value and
    // forces a redraw.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        Bars.menuTopBar(
            state.headerEnabled,
            ComposableLambdas.remember(-790550303, NavigationIconContent(3, onMenuTap), composer),
            listOf(
                ComposableLambdas.remember(
                    278773625,
                    ScreenSlotLambda(state, onSubDivisionOptionSelection, 0),
                    composer,
                )
            ),
            ComposableLambdas.remember(
                1067108584,
                ScreenSlotLambda(state, onStatLeaderOptionSelection, 1),
                composer,
            ),
            composer,
            3504,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block =
            TeamStatsRecomposeLambda(state, onMenuTap, onStatLeaderOptionSelection, onSubDivisionOptionSelection, changed)
    }
}
