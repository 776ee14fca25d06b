package app.table2

import lists.ItemList

/**
 * labels and items are star-projected, so their elements come back typed as Any?.
 */
data class Header(
  val key: String,
  val labels: ItemList<*>,
  val items: ItemList<*>,
  val topHeader: String?,
)
