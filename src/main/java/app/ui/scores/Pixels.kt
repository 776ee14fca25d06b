package app.ui.scores

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/** [dp] in whole pixels at [density]. */
fun dpToPixels(dp: Float, density: Density): Int = with(density) { dp.dp.roundToPx() }

/** [dp] in whole pixels at [density]. */
fun dpToPixels(dp: Int, density: Density): Int = dpToPixels(dp.toFloat(), density)
