package app.boxscore

import app.table2.TableRowStat

/** One stat row of a section: the same stat shown under home and away teams. */
data class Row(
    val key: String,
    val label: String,
    val indent: Boolean,
    val homeStat: TableRowStat,
    val awayStat: TableRowStat,
) : BoxScoreSection
