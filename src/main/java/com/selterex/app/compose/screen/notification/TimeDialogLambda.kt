/*
 * Draws the body of the time dialog: a divider padded 8.dp below, then one OptionRow per entry of
 * `$options` in iteration order. Tapping a row passes that row's option to `$onOptionTap`, and
 * each row is marked selected by comparing it with `$selectedOption`, so nothing here closes the
 * dialog or changes the selection by itself.
 */
package com.selterex.app.compose.screen.notification

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.selterex.app.compose.screen.notification.NotificationState.GameStartOption
import com.selterex.app.compose.theme.AppThemeLocal
import collections.FilterItems
import shapes.optionRowShape

private class TimeDialogLambda(
    private val `$options`: FilterItems<GameStartOption>,
    private val `$onOptionTap`: (GameStartOption) -> Unit,
    private val `$selectedOption`: GameStartOption
) : Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, int: Int) {
        // Emission is skipped only when the Int masked with 0xb equals 2 and the composer reports
        // skipping; for example int 2 gives 2, which can skip, while int 3 gives 3 and always
        // draws.
        if (((int and 0xb) == 0x2).not() || composer?.skipping!!.not()) {
            Column(
                modifier = Modifier,
                content = {
                    HorizontalDivider(
                        modifier = Modifier.padding(bottom = 8.dp),
                        color = AppThemeLocal.current.divider
                    )
                    for (option in `$options`) {
                        // Clip comes before clickable so the tap area follows optionRowShape, and
                        // the 14.dp padding lies inside the clickable area; selection uses ==, so
                        // duplicate options in `$options` would all be marked selected.
                        OptionRow(
                            modifier = Modifier.fillMaxWidth().clip(optionRowShape()).clickable(onClick = { `$onOptionTap`(option) }).padding(vertical = 14.dp),
                            option = option,
                            selected = (option == `$selectedOption`),
                            composer = composer,
                            `$changed` = 0
                        )
                    }
                }
            )
        } else {
            // When skipping, the composer jumps to the end of the current group and keeps what it
            // emitted before.
            composer!!.skipToGroupEnd()
        }
    }
}
