/*
 * Holds the url, modifier, content description and content scale for one FadeImage call, and
 * renders FadeImage with exactly those values each time this composable lambda runs.
 */
package com.selterex.app.compose.component.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

internal class FadeImageLambda(
	private val url: String,
	private val modifier: Modifier,
	private val contentDescription: String,
	private val contentScale: ContentScale,
): @Composable () -> Unit {
	@Composable
	override fun invoke() {
		FadeImage(
			url = url,
			modifier = modifier,
			contentDescription = contentDescription,
			contentScale = contentScale,
		)
	}
}
