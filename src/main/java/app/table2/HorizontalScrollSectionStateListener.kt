/*
 * Bundles a section key with its j0_2 scroll state and connection.
 */
package app.table2

import v.j0_2

data class HorizontalScrollSectionStateListener(
    val key: String,
    val scrollState: j0_2,
    val connection: FetchScheduleContinuation,
)
