/*
 * Stores the arguments of an InningScoreRow call and repeats the call when invoked with a
 * Composer.
 */
package com.selterex.app.compose.screen.game.scores

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

class InningScoreRow2(
	private val state: InningScoreState,
	private val modifier: Modifier,
	private val changed: Int,
	private val default: Int
) : Function2<Composer, Int, Unit> {
	override fun invoke(p1: Composer, p2: Int) {
		// p2 is unused; changed gets bit 0 set.
		InningScoreRow(state, modifier, p1, updateChangedFlags(changed or 1), default)
	}
}
