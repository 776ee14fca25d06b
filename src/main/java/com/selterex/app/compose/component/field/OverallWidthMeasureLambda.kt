package com.selterex.app.compose.component.field

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Lambda

// Stores the measured width, converted to Dp, in the overall width state.
internal class OverallWidthMeasureLambda(
    private val density: Density,
    private val overallWidthDelegate: MutableState<Dp>,
) : Lambda<Unit>(1), Function1<IntSize, Unit> {
    public override fun invoke(p0: IntSize) {
        // Pixels become Dp through density, so 1080 px at density 3.0 stores 360 dp.
        overallWidthDelegate.value = with(density) { p0.width.toDp() }
    }
}
