/*
 * Suspend lambda that animates the pager away from its current page by direction pages.
 */
package com.selterex.app.compose.component.pager

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class OnFlingAtEdgeLambda(
	private val pagerState: PagerState,
	private val direction: Int,
): suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		// For example, on page 3 with direction -1 the target is page 2.
		val page = pagerState.currentPage + direction
		pagerState.animateScrollToPage(page)
	}
}
