/*
 * Replays a TeamTitle call with its saved short name and modifier on the Composer it receives.
 */
package com.selterex.app.compose.screen.game.scores

import androidx.compose.runtime.Composer
import composeutil.ChangedFlags.updateChangedFlags
import androidx.compose.ui.Modifier

class TeamTitle1(
	private val changed: Int,
	private val modifier: Modifier,
	private val teamShortName: String
) : Function2<Composer, Int, Unit> {
	override fun invoke(p1: Composer, p2: Int) {
		// Flags come first in this call, with bit 0 set.
		TeamTitle(updateChangedFlags(changed or 1), p1, modifier, teamShortName)
	}
}
