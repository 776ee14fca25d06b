/*
 * Stores the modifier, inTopBar, ticketUrl and onTicketTap, and replays them into TicketIconBase
 * each time this composable lambda runs.
 */
package com.selterex.app.compose.component.icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class TicketIconBaseLambda4(
	private val modifier: Modifier,
	private val inTopBar: Boolean,
	private val ticketUrl: String,
	private val onTicketTap: () -> Unit,
): @Composable () -> Unit {
	@Composable
	override fun invoke() {
		TicketIconBase(
			modifier = modifier,
			inTopBar = inTopBar,
			ticketUrl = ticketUrl,
			onTicketTap = onTicketTap,
		)
	}
}
