package com.selterex.app.compose.component.table

import androidx.compose.runtime.Immutable

/** One value cell of a table row: its [value], whether it is the better side ([isWinner]), an optional second line. */
@Immutable
data class TableCellState(
    val value: String,
    val isWinner: Boolean = false,
    val secondaryText: String? = null,
)
