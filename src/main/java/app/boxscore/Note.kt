package app.boxscore

/** A single note line: a short label followed by the note text. */
data class Note(
    val label: String,
    val text: String,
)
