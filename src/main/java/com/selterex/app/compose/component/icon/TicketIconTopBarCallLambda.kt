/*
 * Composable lambda that calls TicketIconTopBar with the stored ticketUrl and onTicketTap.
 */
package com.selterex.app.compose.component.icon

import androidx.compose.runtime.Composable

internal class TicketIconTopBarCallLambda(
	private val ticketUrl: String,
	private val onTicketTap: () -> Unit,
): @Composable () -> Unit {
	@Composable
	override fun invoke() {
		TicketIconTopBar(
			ticketUrl = ticketUrl,
			onTicketTap = onTicketTap,
		)
	}
}
