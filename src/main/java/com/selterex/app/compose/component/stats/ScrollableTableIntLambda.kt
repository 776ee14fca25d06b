/*
 * Serves as one shared Function1<Int, Unit> whose invoke ignores the value.
 */
package com.selterex.app.compose.component.stats

import kotlin.jvm.internal.Lambda

// No-op callback.
internal object ScrollableTableIntLambda : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(value: Int) {
    }
}
