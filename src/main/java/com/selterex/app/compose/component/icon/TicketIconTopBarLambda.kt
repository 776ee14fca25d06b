package com.selterex.app.compose.component.icon

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.LocalAppActionIndication

internal class TicketIconTopBarLambda(
	private val ticketUrl: String,
	private val onTicketTap: () -> Unit,
): @Composable (RowScope) -> Unit {
	@OptIn(ExperimentalMaterial3Api::class)
	@Composable
	override fun invoke(rowScope: RowScope) {
		// The app's action ripple is provided only inside this block, so TicketIconBase reads it
		// while the rest of the row keeps the inherited one.
		CompositionLocalProvider(LocalRippleConfiguration.provides(LocalAppActionIndication.current)) {
			// Top-bar placement is fixed: 20dp padding on every side and inTopBar = true.
			TicketIconBase(
				modifier = Modifier.padding(20.dp),
				inTopBar = true,
				ticketUrl = ticketUrl,
				onTicketTap = onTicketTap,
			)
		}
	}
}
