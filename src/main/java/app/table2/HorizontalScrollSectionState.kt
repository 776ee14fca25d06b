package app.table2

import common.QueryBlock
import lists.ItemList
import text.paragraph.TextStyleConfig
import units.Length

data class HorizontalScrollSectionState(
  val key: String,
  val header: Header,
  val rows: ItemList<Row>,
  val showHeadshots: Boolean,
  val showLogos: Boolean = false,
  val animateData: Boolean,
  val headshotSize: Length,
  val logoSize: Length,
  val favoriteIconSize: Length,
  val indentStr: String,
  val headerTopLabelStyle: TextStyleConfig,
  val headerLabelStyle: TextStyleConfig,
  val headerItemStyle: TextStyleConfig,
  val rowLabelStyle: TextStyleConfig,
  val rowItemStyle: TextStyleConfig,
  val rowHeight: Length,
  val labelStartPadding: Length,
  val labelEndPadding: Length,
  val labelBetweenPadding: Length,
  val itemHorizontalPadding: Length,
  val itemsEndPadding: Length,
  val orderNumberEndPadding: Length,
  val headshotEndPadding: Length,
  val logoEndPadding: Length,
  val labelColumnWidths: ItemList<Length>,
  val itemColumnWidths: ItemList<Length>,
  val orderNumberWidth: Length,
  val totalLabelsWidth: Length,
  val totalItemsWidth: Length,
) {
  /**
   * An index past itemColumnWidths falls back to 30f; with 3 widths, index 5 gives 30f. Returns
   * only the raw Float value.
   */
  fun getItemColumnWidth(index: Int): Float {
    return itemColumnWidths.getOrNull(index)?.value ?: 30f
  }

  /**
   * Same 30f fallback as item columns, applied to labelColumnWidths.
   */
  fun getLabelColumnWidth(index: Int): Float {
    return labelColumnWidths.getOrNull(index)?.value ?: 30f
  }

  companion object {
    @JvmField
    val DEFAULT_POOL = QueryBlock(4)
  }
}
