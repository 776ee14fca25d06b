package app.ui.scores

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit

object UiHelpers {
    /** [size] in dp at the given density and font scale. */
    fun spToDpValue(size: TextUnit, density: Density): Float = with(density) { size.toDp().value }
}
