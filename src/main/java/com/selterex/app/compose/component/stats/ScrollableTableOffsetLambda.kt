package com.selterex.app.compose.component.stats

import kotlin.jvm.internal.Lambda

// No-op callback.
internal object ScrollableTableOffsetLambda : Lambda<Unit>(1), Function1<f0.c_2, Unit> {
    /**
     * Discards the offset; the object keeps no state and is shared.
     */
    override fun invoke(offset: f0.c_2) {
    }
}
