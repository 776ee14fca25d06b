/*
 * Computes a table section's layout, with a pinned label block and a horizontally scrolling item
 * block, by measuring text. create builds one TextMeasurer and measures every header title and row
 * cell with the section's styles. It keeps the widest value per column, then derives block totals
 * from padding constants and the screen width. The instance carries those widths, styles and
 * paddings, and its two getters read a column width back.
 */
package app.table2

import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import app.scores.AppStrings
import app.text.measureTextWidth
import colors.primaryTextColor
import colors.secondaryTextColor
import kotlin.math.max
import kotlin.math.min
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

data class HorizontalScrollSectionState(
  val key: String,
  val header: Header,
  val rows: ImmutableList<Row>,
  val showHeadshots: Boolean,
  val showLogos: Boolean = false,
  val animateData: Boolean,
  val headshotSize: Dp,
  val logoSize: Dp,
  val favoriteIconSize: Dp,
  val indentStr: String,
  val headerTopLabelStyle: TextStyle,
  val headerLabelStyle: TextStyle,
  val headerItemStyle: TextStyle,
  val rowLabelStyle: TextStyle,
  val rowItemStyle: TextStyle,
  val rowHeight: Dp,
  val labelStartPadding: Dp,
  val labelEndPadding: Dp,
  val labelBetweenPadding: Dp,
  val itemHorizontalPadding: Dp,
  val itemsEndPadding: Dp,
  val orderNumberEndPadding: Dp,
  val headshotEndPadding: Dp,
  val logoEndPadding: Dp,
  val labelColumnWidths: ImmutableList<Dp>,
  val itemColumnWidths: ImmutableList<Dp>,
  val orderNumberWidth: Dp,
  val totalLabelsWidth: Dp,
  val totalItemsWidth: Dp,
) {
  /**
   * Reads a scrolling column's measured width as a raw dp float; any index outside the list,
   * negative included, yields 30.
   */
  fun getItemColumnWidth(index: Int): Float {
    return itemColumnWidths.getOrNull(index)?.value ?: 30f
  }

  /**
   * Same lookup for pinned label columns, with the same 30 fallback.
   */
  fun getLabelColumnWidth(index: Int): Float {
    return labelColumnWidths.getOrNull(index)?.value ?: 30f
  }

  companion object {
    /**
     * Measures the header and every row with the section's text styles and returns the section
     * with its column widths. Label cells are PlayerRow, LogoItem or TextCell; item cells are
     * TextItem.
     */
    @JvmStatic
    fun create(resources: AppStrings, sectionKey: String, header: Header, rows: List<Row>, hasHeadshots: Boolean = false, animateData: Boolean = false,
    ): HorizontalScrollSectionState {
      // This value becomes headshotSize and is added to every player cell when headshots are
      // shown.
      val leagueHeight = 30f
      // Becomes logoSize and is added to the width of every LogoItem cell.
      val iconWidth = 14f
      val smallTextSize = 12.sp
      val rowHeightSize = 44.sp
      val keyTextSize = 14.5.sp
      val emphasisWeight = FontWeight.Medium
      // Every color here is picked with the dark-mode flag negated.
      val keyColor = primaryTextColor(!resources.isDarkMode())
      val keyStyle = TextStyle(color = keyColor, fontSize = keyTextSize, fontWeight = emphasisWeight, textAlign = TextAlign.Center)
      val pinnedHeaderTextSize = 12.sp
      val normalWeight = FontWeight.Normal
      val pinnedHeaderColor = secondaryTextColor(!resources.isDarkMode())
      val pinnedHeaderStyle = TextStyle(color = pinnedHeaderColor, fontSize = pinnedHeaderTextSize, fontWeight = normalWeight, textAlign = TextAlign.Start)
      val columnHeaderTextSize = 12.sp
      val columnHeaderColor = secondaryTextColor(!resources.isDarkMode())
      val columnHeaderStyle = TextStyle(color = columnHeaderColor, fontSize = columnHeaderTextSize, fontWeight = normalWeight, textAlign = TextAlign.Center)
      val pinnedCellTextSize = 14.sp
      val pinnedCellColor = primaryTextColor(!resources.isDarkMode())
      val pinnedCellStyle = TextStyle(color = pinnedCellColor, fontSize = pinnedCellTextSize, fontWeight = emphasisWeight, textAlign = TextAlign.Start)
      val cellTextSize = 14.sp
      val cellColor = primaryTextColor(!resources.isDarkMode())
      val cellStyle = TextStyle(color = cellColor, fontSize = cellTextSize, fontWeight = normalWeight, textAlign = TextAlign.Center)
      val basePad = 10f
      val columnGap = 6f
      val tableEndPadding = 6f
      val cellPadding = 6f
      val startPadding = 10f
      val pad = 8f
      val prefixGap = 8f
      val labelPad = 4f

      val layoutDirection = resources.layoutDirection
      val density = resources.appUtils
      val context = resources.context
      // The screen width in dp.
      val screenWidth = context.resources.configuration.screenWidthDp.toFloat()
      // One measurer serves every width below, so all cells use the same font resolver, density
      // and layout direction.
      val textMeasurer = TextMeasurer(createFontFamilyResolver(context), density, layoutDirection)
      // Width of the indent arrow and its trailing space, the same string later passed as
      // indentStr; it widens indented player cells.
      val arrowWidth = measureTextWidth(textMeasurer, density, "\u2192 ", pinnedCellStyle)
      // Becomes favoriteIconSize: the 12sp text size converted to dp with the app density.
      val smallTextHeight = with(density) { smallTextSize.toDp() }

      // Pinned columns: start with the header titles, then widen to fit every row's cell
      val pinnedWidths = ArrayList<Dp>()
      // Labels are untyped, so each title is measured through toString; column i starts at its
      // title width.
      for (title in header.labels) {
        pinnedWidths.add(Dp(measureTextWidth(textMeasurer, density, title.toString(), pinnedHeaderStyle)))
      }
      val zero = 0f
      // Widest order string over all player cells; it stays 0 when no player row has an order, and
      // then column 0 gets nothing extra.
      var prefixWidth = zero
      for (item in rows) {
        item.labels.forEachIndexed { statIndex, cell ->
          val element = cell as BuildRecapContinuation
          val current = pinnedWidths.getOrNull(statIndex)
          // A column with no header title starts from 20 rather than 0.
          val currentWidth = current?.value ?: 20f
          val prefix = when (element) {
            is LogoItem, is TextCell -> null
            is PlayerRow -> element.order
          }
          if (prefix != null) {
            // The order is kept out of the cell's own width and added once to column 0 after all
            // rows are read.
            prefixWidth = max(prefixWidth, measureTextWidth(textMeasurer, density, prefix, pinnedCellStyle))
          }
          val textToMeasure = when (element) {
            is TextCell -> element.text
            is PlayerRow -> {
              val finalText = element.name
              // A null extra counts as empty, so without a hand the name is measured; name Lee
              // with extra 1-for-4 gives 3 < 5, so the extra wins.
              var displayVal = element.extra ?: ""
              if (element.hand != null) {
                displayVal = displayVal + "PH"
              }
              // The extra text, with "PH" appended for the hand icon, is measured
              // only when it is at least three characters longer than the name.
              if (finalText.length < displayVal.length - 2) displayVal else finalText
            }
            is LogoItem -> element.prepend ?: ""
          }
          var w = measureTextWidth(textMeasurer, density, textToMeasure, pinnedCellStyle)
          // Indices grow one at a time, so a new column is at most one past the end; the 30
          // placeholder is overwritten below by max(20, w + 1).
          if (statIndex > pinnedWidths.lastIndex) {
            pinnedWidths.add(Dp(30f))
          }
          // Plain text cells keep their measured width; logo cells add 14 for the icon after the
          // prepend text.
          when (element) {
            is TextCell -> {}
            is PlayerRow -> {
              // With headshots a player cell grows by 30 + 8 = 38; an indented one adds the arrow
              // width on top.
              if (hasHeadshots) {
                // The headshot and the gap after it add to the measured text.
                w = leagueHeight + pad + w
              }
              if (element.indent) {
                w += arrowWidth
              }
            }
            is LogoItem -> w += iconWidth
          }
          // The extra 1 keeps glyphs from being clipped at the exact width.
          pinnedWidths[statIndex] = Dp(max(currentWidth, w + 1))
        }
      }

      // Resolve Offset configurations
      if (prefixWidth > zero) {
        // Column 0 gets the widest order plus the 8 gap; a 12 wide order and a 90 wide column give
        // 110.
        pinnedWidths[0] = Dp(prefixWidth + prefixGap + pinnedWidths[0].value)
      }
      if (pinnedWidths.size == 1) {
        val halfWidth = screenWidth / 2.0f
        // A lone pinned column is capped at half the screen width minus both start
        // paddings. For example, 400 gives 200 - 20 = 180.
        pinnedWidths[0] = Dp(min(pinnedWidths[0].value, halfWidth - (startPadding + basePad)))
      }

      // Sum of pinned columns plus start padding 10 and end padding 10.
      val pinnedContentWidth = pinnedWidths.map { it.value }.sum() + startPadding + basePad
      // Adds a 6 gap between neighbouring columns; three columns of 50 give 150 + 20 + 2 * 6 =
      // 182.
      val pinnedBlockWidth = (pinnedWidths.size - 1.0f) * columnGap + pinnedContentWidth

      // Scrolling columns: same measuring for the value cells
      val columnWidths = ArrayList<Dp>()
      for (title in header.items) {
        columnWidths.add(Dp(measureTextWidth(textMeasurer, density, title.toString(), columnHeaderStyle)))
      }
      for (item in rows) {
        item.items.forEachIndexed { statIndex, element ->
          val current = columnWidths.getOrNull(statIndex)
          val currentWidth = if (current != null) current.value else 20f
          // Each item must be a TextItem, or the cast throws; unlike pinned cells, no 1 is added
          // to the width.
          val value = (element as TextItem).text
          val w = measureTextWidth(textMeasurer, density, value, cellStyle)
          if (statIndex > columnWidths.lastIndex) {
            columnWidths.add(Dp(30f))
          }
          columnWidths[statIndex] = Dp(max(currentWidth, w))
        }
      }
      val columnsWidth = columnWidths.map { it.value }.sum()
      // Each column gets 6 padding per side plus 6 at the end: three columns totalling 120 give 36
      // + 120 + 6 = 162, and with a 182 pinned block on a 400 screen the pinned area becomes 400 -
      // 162 - 4 = 234.
      val scrollingWidth = cellPadding * 2.0f * columnWidths.size + columnsWidth + tableEndPadding
      // When the screen is wider than both blocks combined, the pinned area takes all the
      // remaining space minus 4. Otherwise it keeps its measured width.
      val pinnedColumnWidth = if (screenWidth > scrollingWidth + pinnedBlockWidth) screenWidth - scrollingWidth - 4 else pinnedBlockWidth

      // 44sp converted to dp with the same density as the text sizes.
      val rowHeight = with(density) { rowHeightSize.toDp() }
      // showLogos stays at its default false; orderNumberWidth is the raw order width without the
      // gap, while totalLabelsWidth is the possibly widened pinned area.
      return HorizontalScrollSectionState(
        key = sectionKey,
        header = header,
        rows = rows.toImmutableList(),
        showHeadshots = hasHeadshots,
        animateData = animateData,
        headshotSize = Dp(leagueHeight),
        logoSize = Dp(iconWidth),
        favoriteIconSize = smallTextHeight,
        indentStr = "\u2192 ",
        headerTopLabelStyle = keyStyle,
        headerLabelStyle = pinnedHeaderStyle,
        headerItemStyle = columnHeaderStyle,
        rowLabelStyle = pinnedCellStyle,
        rowItemStyle = cellStyle,
        rowHeight = rowHeight,
        labelStartPadding = Dp(startPadding),
        labelEndPadding = Dp(basePad),
        labelBetweenPadding = Dp(columnGap),
        itemHorizontalPadding = Dp(cellPadding),
        itemsEndPadding = Dp(tableEndPadding),
        orderNumberEndPadding = Dp(prefixGap),
        headshotEndPadding = Dp(pad),
        logoEndPadding = Dp(labelPad),
        labelColumnWidths = pinnedWidths.toImmutableList(),
        itemColumnWidths = columnWidths.toImmutableList(),
        orderNumberWidth = Dp(prefixWidth),
        totalLabelsWidth = Dp(pinnedColumnWidth),
        totalItemsWidth = Dp(scrollingWidth),
      )
    }
  }
}
