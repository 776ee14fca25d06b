/*
 * Screen state for SelroTroRoute; a null pick selects the empty-text message.
 */
package app.selrotro

data class SelroTroState(
    val pick: SelroTro2? = null,
    val emptyText: String = "",
)
