/*
 * Shared callback that takes a Throwable and discards it, returning Unit with no logging or
 * rethrow.
 */
package com.selterex.app.compose.component

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal object SafeUriHandlerOpenUriLambda : Lambda<Unit>(1), Function1<Throwable, Unit> {
	override fun invoke(throwable: Throwable) {
		// Failures are ignored.
	}
}
