/*
 * List header row pairing a label with button bar state, keyed by default as
 * previous-games-header.
 */
package app.lines.ui

import app.callback.ButtonBarState

data class HeaderRow(
    val label: String,
    val buttonBarState: ButtonBarState,
    val key: String = "previous-games-header"
) : ListItem {
    // Key is hashed and printed first
    override fun hashCode(): Int =
        (key.hashCode() * 31 + label.hashCode()) * 31 + buttonBarState.hashCode()

    /**
     * Prints under the name Header.
     */
    override fun toString(): String =
        "Header(key=$key, label=$label, buttonBarState=$buttonBarState)"
}
