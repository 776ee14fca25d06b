package com.selterex.app.compose.component.stats

import kotlin.jvm.internal.Lambda
import v0.o_2

// No-op callback.
internal object ScrollableTablePackedLambda : Lambda<Unit>(1), Function1<o_2, Unit> {
    /**
     * Discards the value; the object keeps no state and is shared.
     */
    override fun invoke(value: o_2) {
    }
}
