package app.model

/** One legend's label and its optional note, as LegendsRepository.getLegend gives them. */
data class LegendNote(
    val label: String,
    val note: String?,
)
