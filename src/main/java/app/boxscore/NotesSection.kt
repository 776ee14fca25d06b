package app.boxscore

import app.collections.ItemList

/** A titled group of [Note]s. */
data class NotesSection(
    val header: String,
    val notes: ItemList<Note>,
) : BoxScoreSection
