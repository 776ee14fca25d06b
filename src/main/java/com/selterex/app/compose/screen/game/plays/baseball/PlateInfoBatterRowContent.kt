/*
 * Keeps a BatterState and its label settings, and calls PlateInfoBatterRow again with them every
 * time invoke supplies a Composer.
 */
package com.selterex.app.compose.screen.game.plays.baseball

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.text.TextStyle
import com.selterex.app.compose.screen.game.plays.BatterState

internal class PlateInfoBatterRowContent(
    private val batter: BatterState,
    private val labelResource: Int,
    private val labelWidth: Float,
    private val labelTextStyle: TextStyle,
    private val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        PlateInfoBatterRow(
            batter = batter,
            labelResource = labelResource,
            labelWidth = labelWidth,
            labelTextStyle = labelTextStyle,
            composer = composer,
            changed = updateChangedFlags(this.changed or 1)
        )
    }
}
