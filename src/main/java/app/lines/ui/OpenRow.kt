package app.lines.ui

import app.collections.ItemList

/**
 * Equals stays generated over both fields, so it agrees with hashCode.
 */
data class OpenRow(
    val lines: ItemList<String>,
    val key: String
) : ListItem {
    // Key is hashed and printed first
    override fun hashCode(): Int = key.hashCode() * 31 + lines.hashCode()

    override fun toString(): String = "OpenRow(key=$key, lines=$lines)"
}
