/*
 * Holds the finished layout of a scrollable table as produced by ScrollableTableBuilder.build. It
 * carries the sections to render, the text styles, the label and data widths, the padding sizes
 * and whether data scrolls horizontally. LazyTableContent reads sections and legendLink to emit
 * list items. Some field names differ from the builder values they hold.
 */
package app.table

import app.table2.LegendRowState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import kotlinx.collections.immutable.ImmutableList

data class ScrollableTableState(
    val sections: ImmutableList<Section>,
    val showHeadshots: Boolean,
    val showLogos: Boolean,
    val headshotSize: Dp,
    val logoSize: Dp,
    val paddingTrailingOrder: Dp,
    val paddingTrailingHeadshot: Dp,
    val paddingTrailingLogo: Dp,
    val hasHorizontalScroll: Boolean,
    val labelWidth: Dp,
    val dataWidth: Dp,
    val dataItemMinimumWidth: Dp,
    val labelStartPadding: Dp,
    val labelEndPadding: Dp,
    val dataRowEndPadding: Dp,
    val dataItemHorizontalPadding: Dp,
    val overallColumnWidthForAllSections: Dp,
    val headerTopPadding: Dp,
    val rowLabelStyle: TextStyle,
    val headerLabelStyle: TextStyle,
    val headerItemStyle: TextStyle,
    val rowItemStyle: TextStyle,
    val footerStyle: TextStyle,
    val favoriteIconSize: Dp,
    val orderNumberWidth: Dp,
    val animateData: Boolean,
    val indentStr: String,
    val legendLink: LegendRowState?,
    val legendFooterHeight: Dp,
)
