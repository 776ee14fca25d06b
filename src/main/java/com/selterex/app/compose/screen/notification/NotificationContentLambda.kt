/*
 * Re-runs one NotificationContent call with the Composer passed at invoke time, reusing the state,
 * the fifteen callbacks and both change masks captured at construction. Its onGameStartOption
 * takes NotificationState.GameStartOption, not the app.alarm.notify.GameStartOption that
 * GameStartOptionSetter and TimeOptionSelectedLambda use, so the two cannot be swapped without a
 * conversion.
 */
package com.selterex.app.compose.screen.notification

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import com.selterex.app.compose.screen.notification.NotificationState.GameStartOption

internal class NotificationContentLambda(
    private val `$state`: NotificationState,
    private val `$onGameStartToggle`: (Boolean) -> Unit,
    private val `$onGameStartOption`: (GameStartOption) -> Unit,
    private val `$onScoreToggle`: (Boolean) -> Unit,
    private val `$onGameEndToggle`: (Boolean) -> Unit,
    private val `$onPeriodEndToggle`: (Boolean) -> Unit,
    private val `$onPeriodStartToggle`: (Boolean) -> Unit,
    private val `$onCloseGameToggle`: (Boolean) -> Unit,
    private val `$onOvertimeToggle`: (Boolean) -> Unit,
    private val `$onRedZoneToggle`: (Boolean) -> Unit,
    private val `$onPenaltyToggle`: (Boolean) -> Unit,
    private val `$onSelectAll`: () -> Unit,
    private val `$onClearAll`: () -> Unit,
    private val `$onSelectPrevious`: () -> Unit,
    private val `$onSave`: () -> Unit,
    private val `$closeScreen`: () -> Unit,
    private val `$$changed`: Int,
    private val `$$changed1`: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The Int argument is ignored, and only the composer given here comes from the caller.
     */
    override fun invoke(composer: Composer?, int: Int) {

        // `$$changed` gets its lowest bit set before updateChangedFlags while `$$changed1` goes
        // through as captured; for example a captured `$$changed` of 4 becomes 5 first, and 5
        // stays 5.
        NotificationContent(
            state = `$state`,
            onGameStartToggle = `$onGameStartToggle`,
            onGameStartOption = `$onGameStartOption`,
            onScoreToggle = `$onScoreToggle`,
            onGameEndToggle = `$onGameEndToggle`,
            onPeriodEndToggle = `$onPeriodEndToggle`,
            onPeriodStartToggle = `$onPeriodStartToggle`,
            onCloseGameToggle = `$onCloseGameToggle`,
            onOvertimeToggle = `$onOvertimeToggle`,
            onRedZoneToggle = `$onRedZoneToggle`,
            onPenaltyToggle = `$onPenaltyToggle`,
            onSelectAll = `$onSelectAll`,
            onClearAll = `$onClearAll`,
            onSelectPrevious = `$onSelectPrevious`,
            onSave = `$onSave`,
            closeScreen = `$closeScreen`,
            composer = composer,
            `$changed` = updateChangedFlags(`$$changed` or 0x1),
            `$changed1` = updateChangedFlags(`$$changed1`)
        )
    }
}
