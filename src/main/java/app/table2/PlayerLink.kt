/*
 * Row identifier wrapping a PlayerScreenLink; toString prints it under the name Player.
 */
package app.table2

import links.PlayerScreenLink

data class PlayerLink(
    val playerScreenLink: PlayerScreenLink,
) : ItemId {
    override fun toString(): String = "Player(playerScreenLink=$playerScreenLink)"
}
