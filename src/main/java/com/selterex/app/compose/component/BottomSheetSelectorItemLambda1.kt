package com.selterex.app.compose.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Shared item content for the bottom sheet selector, differing from the other item lambda only by
 * the 8 dp height.
 */
internal object BottomSheetSelectorItemLambda1 : Lambda<Unit>(3),
	Function3<LazyItemScope, Composer, Int, Unit> {
	override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
		// The body is skipped only when the changed flags report no change and the composer allows
		// skipping.
		if ((changed and 0x51) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			val spacer: @Composable () -> Unit = { Spacer(Modifier.height(8.dp)) }
			@Suppress("UNCHECKED_CAST")
			(spacer as (Composer, Int) -> Unit).invoke(composer, 0)
		}
	}
}
