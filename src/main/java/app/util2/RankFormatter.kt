package app.util2

import android.content.Context
import androidx.compose.ui.unit.Density

object RankFormatter {
    /** The display density and font scale of [context]. */
    fun densityFor(context: Context): Density = Density(context)
}
