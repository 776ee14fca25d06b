/*
 * Draws a drop-down's option rows when invoked as the menu's content lambda. Each row closes the
 * menu before passing its zero-based position to onSelect; for example, picking the third label
 * sends 2.
 */
package callbacks

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

/**
 * A drop-down's rows (kind 11): one per option; a pick closes the menu ([expanded]) and hands the
 * option's index to [onSelect].
 */
@Suppress("UNCHECKED_CAST")
class OptionListContent(
    private val options: List<String>,
    private val onSelect: (Any?) -> Any?,
    private val expanded: MutableState<Boolean>,
    private val kind: Int,
) : Lambda<Unit>(3), (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // The body is cast to its (Composer, Int) form and called with the composer passed in, so
        // the items join the caller's composition; the changed flags are sent as 0.
        val body: @Composable () -> Unit = {
            options.forEachIndexed { index, option ->
                DropdownMenuItem(text = { Text(option) }, onClick = {
                    expanded.value = false
                    onSelect(index)
                })
            }
        }
        (body as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
