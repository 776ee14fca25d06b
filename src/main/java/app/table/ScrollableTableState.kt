package app.table

import app.table2.LegendRowState
import lists.ItemList
import text.paragraph.TextStyleConfig
import unit.Dp

/**
 * Produced by ScrollableTableBuilder.build(). hasHorizontalScroll is true when any section's
 * dataStartPadding came out as zero; orderNumberWidth holds the widest row note measured.
 */
data class ScrollableTableState(
    val sections: ItemList<Section>,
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
    val rowLabelStyle: TextStyleConfig,
    val headerLabelStyle: TextStyleConfig,
    val headerItemStyle: TextStyleConfig,
    val rowItemStyle: TextStyleConfig,
    val footerStyle: TextStyleConfig,
    val favoriteIconSize: Dp,
    val orderNumberWidth: Dp,
    val animateData: Boolean,
    val indentStr: String,
    val legendLink: LegendRowState?,
    val legendFooterHeight: Dp,
)
