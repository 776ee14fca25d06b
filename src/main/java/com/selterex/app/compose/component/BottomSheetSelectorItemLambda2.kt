package com.selterex.app.compose.component

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.w0_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.k_2
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Shared item content for the bottom sheet selector, differing from the other item lambda only by
 * the 12f value.
 */
internal object BottomSheetSelectorItemLambda2 : Lambda<Unit>(3),
	Function3<LazyItemScope, Composer, Int, Unit> {
	override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
		// The body is skipped only when the changed flags report no change and the composer allows
		// skipping.
		if ((changed and 0x51) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			a_2.c(w0_2.d(k_2.b, 12f), composer)
		}
	}
}
