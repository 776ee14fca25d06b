package app.ui.util

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The sideways scroll that every table of [sections] shares (their value columns move together).
 * New sections or notes (another team) bring the columns back to their start, in [scope].
 */
@Composable
fun rememberTableState(sections: Any?, notes: Any?, scope: CoroutineScope): ScrollState {
    val state = remember { ScrollState(0) }
    remember(sections, notes) { scope.launch { state.scrollTo(0) } }
    return state
}

/** The width of a measured text. */
fun textWidth(density: Density, layout: TextLayoutResult): Dp = with(density) { layout.size.width.toDp() }
