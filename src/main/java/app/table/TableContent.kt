/*
 * Draws a table as one lazy list. For each section, its header items stick to the top while that
 * section scrolls, and its data rows follow. Each row has a fixed-width label column and a strip
 * of data cells. A single ScrollState created here drives the data cells of every header and row,
 * so dragging any of them moves all data columns sideways by the same offset while the labels stay
 * put. Column widths come from the section, styles and paddings from the state, and colours from
 * LocalAppColors. An optional legend row closes the list.
 */
package app.table

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.table2.LegendRowState
import app.ui.theme.LocalAppColors

/**
 * A table of [state]'s sections: section headers stick to the top, each row shows its label
 * column, and the data columns of all rows scroll sideways together. A tap on a row gives its id.
 * After the sections, the table's legend row (if it has one) hands its legend to [onLegendTap].
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ScrollableTable(
    state: ScrollableTableState,
    onRowTap: (QueryContinuation) -> Unit,
    modifier: Modifier = Modifier,
    onLegendTap: (LegendRowState) -> Unit = {},
) {
    val colors = LocalAppColors.current
    // Remembered once for the whole table, not once per row. Separate per-row states would let
    // each row scroll on its own, and the columns would no longer line up.
    val scroll = rememberScrollState()
    // Every key given below, the item keys and "legend", must be unique across the list, since
    // LazyColumn rejects a duplicate key.
    LazyColumn(modifier.fillMaxSize()) {
        state.sections.forEach { section ->
            section.rows.forEach { item ->
                when (item) {
                    is FetchTokenContinuation -> stickyHeader(key = item.key, contentType = "header-data") {
                        // With bottom alignment, the shorter of the title block and the column
                        // titles sits on the bottom edge, next to the first row below.
                        Row(
                            Modifier.fillMaxWidth().background(colors.background.sectionHeader)
                                .padding(top = state.headerTopPadding),
                            verticalAlignment = Alignment.Bottom,
                        ) {
                            // Uses the same labelWidth as RowLabel, so the data cells of headers
                            // and rows start at the same x and column titles sit over their
                            // values.
                            Column(Modifier.width(state.labelWidth).padding(start = state.labelStartPadding, end = state.labelEndPadding)) {
                                Text(item.text, style = state.headerLabelStyle, color = colors.text.primary, maxLines = 1, overflow = TextOverflow.Ellipsis)
                                // The subtitle line exists only when the subtitle is non-null, and
                                // it adds height to this header alone.
                                item.subtitle?.let { Text(it, style = state.headerItemStyle, color = colors.text.secondary, maxLines = 1) }
                            }
                            // header = true picks the header style and the secondary colour. The
                            // cells take the same index-based widths as the rows.
                            DataCells(item.items, section, state, scroll, header = true)
                        }
                    }
                    is Row -> item(key = item.key, contentType = "data") {
                        Column {
                            // A null row background falls back to the theme's primary background.
                            // The whole row, labels and cells together, is one tap target that
                            // reports the row's id.
                            Row(
                                Modifier.fillMaxWidth()
                                    .background(item.background ?: colors.background.primary)
                                    .clickable { onRowTap(item.id) },
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                RowLabel(item.label, state)
                                DataCells(item.data, section, state, scroll, header = false)
                            }
                            // The divider sits in the item's Column under the Row, so it spans the
                            // full width and lies outside the tappable area.
                            HorizontalDivider(color = colors.divider)
                        }
                    }
                }
            }
        }
        // Added after all sections only when the state has a legend. A null legendLink ends the
        // list with the last row.
        state.legendLink?.let { legend ->
            item(key = "legend", contentType = "legend") {
                // The start padding matches labelStartPadding, so the legend text lines up with
                // the row labels. The whole fixed-height band is tappable.
                Row(
                    Modifier.fillMaxWidth().height(state.legendFooterHeight).clickable { onLegendTap(legend) }
                        .padding(horizontal = state.labelStartPadding),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(legend.text, style = state.rowLabelStyle, color = colors.text.accent, maxLines = 1)
                    // The note is prefixed by indentStr, the same gap RowLabel puts before a
                    // subtitle.
                    legend.note?.let { Text(state.indentStr + it, style = state.rowLabelStyle, color = colors.text.secondary, maxLines = 1) }
                }
            }
        }
    }
}

/** The label column: order number, logo, name, the text after it and the favourite star. */
@Composable
private fun RowLabel(label: Destination, state: ScrollableTableState) {
    val colors = LocalAppColors.current
    Row(
        Modifier.width(state.labelWidth).padding(start = state.labelStartPadding, end = state.labelEndPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null or blank note drops both the order column and its spacer. In such a row, the logo
        // or name starts further left than in numbered rows.
        if (!label.note.isNullOrBlank()) {
            // Right-aligned in a fixed width, so numbers of different length end at the same x.
            // For example, 9 and 10 share the column of their last digit.
            Text(label.note, Modifier.width(state.orderNumberWidth), style = state.rowLabelStyle, color = colors.text.secondary, textAlign = TextAlign.End)
            Spacer(Modifier.width(state.paddingTrailingOrder))
        }
        if (state.showLogos) {
            // A row without a logo keeps the logo's width, so names stay aligned.
            if (label.logo != null) Image(painterResource(label.logo), null, Modifier.size(state.logoSize))
            else Spacer(Modifier.width(state.logoSize))
            Spacer(Modifier.width(state.paddingTrailingLogo))
        }
        // weight with fill = false lets the title take at most the space left after the subtitle
        // and star are measured, and no more. A long name is therefore ellipsized while the
        // subtitle and star stay visible right after it.
        Text(label.title, Modifier.weight(1f, fill = false), style = state.rowLabelStyle, color = colors.text.primary, maxLines = 1, overflow = TextOverflow.Ellipsis)
        label.subtitle?.let { Text(state.indentStr + it, style = state.rowLabelStyle, color = colors.text.secondary, maxLines = 1) }
        // The star shows only for highlighted labels and takes no space otherwise.
        if (label.highlighted) {
            Icon(Icons.Filled.Star, null, Modifier.size(state.favoriteIconSize), tint = colors.accent.favorite)
        }
    }
}

/** The data cells of a header or row, in the section's column widths, on the shared scroll. */
@Composable
private fun DataCells(cells: List<TableCell>, section: Section, state: ScrollableTableState, scroll: ScrollState, header: Boolean) {
    val colors = LocalAppColors.current
    // The start padding is set per section and the end padding per table. Both lie inside the
    // scrolling content, so they scroll with the cells.
    Row(
        Modifier.horizontalScroll(scroll).padding(start = section.dataStartPadding, end = state.dataRowEndPadding),
    ) {
        // Cell i takes columnWidths[i], or dataItemMinimumWidth where the list is shorter. With 3
        // widths and 4 cells, the fourth cell is dataItemMinimumWidth wide.
        cells.forEachIndexed { index, cell ->
            Text(
                cell.text,
                // The padding sits outside the measured width, as the section width counts it.
                Modifier.padding(horizontal = state.dataItemHorizontalPadding)
                    .width(section.columnWidths.getOrNull(index) ?: state.dataItemMinimumWidth),
                style = if (header) state.headerItemStyle else state.rowItemStyle,
                color = if (header) colors.text.secondary else colors.text.primary,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
        }
    }
}
