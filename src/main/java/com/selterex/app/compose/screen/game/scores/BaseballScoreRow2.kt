/*
 * Holds one BaseballScoreRow call's arguments and replays that call with the Composer it is
 * invoked with.
 */
package com.selterex.app.compose.screen.game.scores

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

class BaseballScoreRow2(
	private val state: BaseballScoreState,
	private val showHeadshots: Boolean,
	private val modifier: Modifier,
	private val changed: Int,
	private val default: Int
) : Function2<Composer, Int, Unit> {
	override fun invoke(p1: Composer, p2: Int) {
		// p2 is ignored; the saved flags get bit 0 set before being passed on.
		BaseballScoreRow(
			state,
			showHeadshots,
			modifier,
			p1,
			updateChangedFlags(changed or 1),
			default
		)
	}
}
