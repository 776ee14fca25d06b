package app.table2

/** One label cell of a table row: a [PlayerRow], a [LogoItem] or a [TextCell]. */
sealed interface BuildRecapContinuation
