/*
 * A round list item with optional start text.
 */
package app.draft

data class Round(
    val number: Int,
    val starts: String?
): DraftItem {
    /**
     * Round 3 gives the key "round-3".
     */
    override val key = "round-$number"
}
