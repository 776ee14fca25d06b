/*
 * Re-runs one ToggleRow call with the captured label, checked state, toggle callback, text link,
 * link callback and default mask, using the Composer given at invoke time.
 */
package com.selterex.app.compose.screen.notification

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags

private class ToggleRowLambda(
    private val `$label`: String,
    private val `$checked`: Boolean,
    private val `$onToggle`: (Boolean) -> Unit,
    private val `$textLink`: String,
    private val `$onTextLinkTap`: () -> Unit,
    private val `$$changed`: Int,
    private val `$$default`: Int
) : Function2<Composer?, Int, Unit> {
    /**
     * The Int argument is ignored; `$$changed` gets its lowest bit set, so 2 becomes 3, before
     * updateChangedFlags, while `$$default` and every other captured value pass through unchanged.
     */
    override fun invoke(composer: Composer?, int: Int) {
        ToggleRow(
            label = `$label`,
            checked = `$checked`,
            onToggle = `$onToggle`,
            textLink = `$textLink`,
            onTextLinkTap = `$onTextLinkTap`,
            composer = composer,
            `$changed` = updateChangedFlags(`$$changed` or 0x1),
            `default` = `$$default`
        )
    }
}
