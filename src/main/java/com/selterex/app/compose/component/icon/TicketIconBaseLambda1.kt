/*
 * Captures the arguments of one TicketIconBase call and passes them on unchanged whenever this
 * composable lambda is invoked.
 */
package com.selterex.app.compose.component.icon

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class TicketIconBaseLambda1(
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
