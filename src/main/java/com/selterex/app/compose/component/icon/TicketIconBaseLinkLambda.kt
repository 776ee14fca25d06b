/*
 * Click handler that first runs onTicketTap and then opens ticketUrl through ExternalLinkHandler.
 */
package com.selterex.app.compose.component.icon

import com.selterex.app.compose.component.ExternalLinkHandler

internal class TicketIconBaseLinkLambda(
	private val onTicketTap: () -> Unit,
	private val uriHandler: ExternalLinkHandler,
	private val ticketUrl: String,
): Function0<Unit> {
	override fun invoke() {
		// Running the callback first means it has already happened if opening the link throws.
		onTicketTap()
		ExternalLinkHandler.openLink(uriHandler, ticketUrl)
	}
}
