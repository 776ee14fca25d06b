/*
 * Wraps a Material 3 Icon that shows the toolbar ticket drawable with its content description, as
 * a stored composable lambda.
 */
package com.selterex.app.compose.component.icon

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.selterex.app.compose.theme.AppThemeLocal
import com.sports.schedules.football.ncaa.R

internal class TicketIconBaseIconLambda(
	private val inTopBar: Boolean,
	private val modifier: Modifier,
): @Composable () -> Unit {
	@Composable
	override fun invoke() {
		Icon(
			painter = painterResource(R.drawable.toolbar_ticket),
			contentDescription = stringResource(R.string.ticket_content_desc),
			modifier = modifier,
			tint = if(inTopBar) AppThemeLocal.current.iconColors.tint else AppThemeLocal.current.iconColors.disabledTint,
		)
	}
}
