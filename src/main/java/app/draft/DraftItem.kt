package app.draft

/** A row of the draft list: a round header ([Round]) or a pick ([Pick]); [key] keeps rows apart. */
sealed interface DraftItem {
    val key: String
}
