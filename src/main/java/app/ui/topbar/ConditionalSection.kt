/*
 * Wraps ConditionalDivider as a row slot that shows only when visible is true.
 */
package app.ui.topbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

fun conditionalSection(visible: Boolean): @Composable RowScope.() -> Unit = {
    ConditionalDivider(visible)
}
