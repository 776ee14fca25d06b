/*
 * Serves as one shared Function1<Offset, Unit> whose invoke ignores the offset and returns.
 */
package com.selterex.app.compose.component.stats

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Lambda

// No-op callback.
internal object ScrollableTableOffsetLambda : Lambda<Unit>(1), Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
    }
}
