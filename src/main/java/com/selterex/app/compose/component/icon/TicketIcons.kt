/*
 * Builds the ticket button from plain composables. TicketIcon hands its arguments to
 * TicketIconBase with inTopBar fixed to false. TicketIconTopBar instead lays out the lambda that
 * TicketIconTopBarLambda returns inside a vertically centred Row.
 */
package com.selterex.app.compose.component.icon

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import com.selterex.app.compose.component.ExternalLinkHandler

/** The ticket button: a tap runs [onTicketTap], then opens [ticketUrl]. */
@Composable
fun TicketIconBase(modifier: Modifier = Modifier, inTopBar: Boolean = false, ticketUrl: String, onTicketTap: () -> Unit) {
    val uriHandler = LocalUriHandler.current
    // Keyed on uriHandler, so the link handler is rebuilt only when LocalUriHandler provides a
    // different one.
    val linkHandler = remember(uriHandler) { ExternalLinkHandler(uriHandler) }
    // The modifier goes into the icon content lambda rather than to the IconButton itself.
    IconButton(onClick = TicketIconBaseLinkLambda(onTicketTap, linkHandler, ticketUrl), content = TicketIconBaseIconLambda(inTopBar, modifier))
}

/** The ticket button outside the top bar. */
@Composable
fun TicketIcon(modifier: Modifier = Modifier, ticketUrl: String, onTicketTap: () -> Unit) {
    TicketIconBase(modifier = modifier, inTopBar = false, ticketUrl = ticketUrl, onTicketTap = onTicketTap)
}

/** The ticket button among the top bar's actions. */
@Composable
fun TicketIconTopBar(ticketUrl: String, onTicketTap: () -> Unit) {
    val content = TicketIconTopBarLambda(ticketUrl, onTicketTap)
    // The content lambda is called with the Row's scope as its argument.
    Row(verticalAlignment = Alignment.CenterVertically) { content(this) }
}
