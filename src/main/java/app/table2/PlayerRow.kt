/*
 * Player label cell; the section measures its name or extra, adds headshot and arrow widths, and
 * measures order separately.
 */
package app.table2

import a9.HandType

data class PlayerRow(
    val name: String,
    val extra: String?,
    val headshotUrl: String?,
    val order: String?,
    val hand: HandType?,
    val indent: Boolean,
) : BuildRecapContinuation {
    override fun toString(): String =
        "Player(name=$name, extra=$extra, headshotUrl=$headshotUrl, order=$order, hand=$hand, indent=$indent)"
}
