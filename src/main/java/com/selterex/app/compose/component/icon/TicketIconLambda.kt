/*
 * Composable lambda that forwards its stored modifier, ticketUrl and onTicketTap to TicketIcon
 * when invoked.
 */
package com.selterex.app.compose.component.icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class TicketIconLambda(
	private val modifier: Modifier,
	private val ticketUrl: String,
	private val onTicketTap: () -> Unit,
): @Composable () -> Unit {
	@Composable
	override fun invoke() {
		TicketIcon(
			modifier = modifier,
			ticketUrl = ticketUrl,
			onTicketTap = onTicketTap,
		)
	}
}
