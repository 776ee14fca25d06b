package app.boxscore

import app.collections.ItemList

/** The linescore table: period headers and one row per team. */
data class Linescore(
    val headers: ItemList<Value>,
    val home: ItemList<Value>,
    val away: ItemList<Value>,
) : BoxScoreSection
