/*
 * Header labels and items whose toString texts set initial column widths.
 */
package app.table2

import kotlinx.collections.immutable.ImmutableList

data class Header(
  val key: String,
  val labels: ImmutableList<*>,
  val items: ImmutableList<*>,
  val topHeader: String?,
)
