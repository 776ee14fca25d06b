/*
 * Has the same shape as ScrollableTableOffsetLambda: one shared Function1<Offset, Unit> that
 * ignores its argument.
 */
package com.selterex.app.compose.component.stats

import kotlin.jvm.internal.Lambda
import androidx.compose.ui.geometry.Offset

// No-op callback.
internal object ScrollableTablePackedLambda : Lambda<Unit>(1), Function1<Offset, Unit> {
    override fun invoke(value: Offset) {
    }
}
