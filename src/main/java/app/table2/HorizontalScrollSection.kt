/*
 * Adds one stat section to a lazy list: a fixed-height header item followed by one item per row.
 * Each header and row splits into a label area of totalLabelsWidth, with columns sized by
 * getLabelColumnWidth, and a horizontally scrolling strip of item columns sized by
 * getItemColumnWidth. The caller's ScrollState drives the strip of every header and row, so one
 * state shared across sections moves all their item columns together. Label cells are drawn by
 * kind: plain text, a logo with optional leading text, or a player with order, headshot and name.
 */
package app.table2

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.foundation.Image
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.theme.LocalAppColors
import images.BaseImage

/**
 * The items of one [section]: its header, then its rows. The label columns stay put; the item
 * columns scroll sideways together with every section sharing [scrollState]. A row with an id is
 * tappable.
 */
fun LazyListScope.horizontalScrollSection(
    section: HorizontalScrollSectionState,
    scrollState: ScrollState,
    onRowTap: (ItemId) -> Unit,
) {
    // The header is keyed by header.key, which must differ between sections added to the same
    // list. Rows get no key and are told apart by position.
    item(key = section.header.key) { SectionHeaderRow(section, scrollState) }
    items(section.rows) { row -> SectionRow(section, row, scrollState, onRowTap) }
}

@Composable
private fun SectionHeaderRow(section: HorizontalScrollSectionState, scrollState: ScrollState) {
    val header = section.header
    Row(
        Modifier.fillMaxWidth().background(LocalAppColors.current.background.sectionHeader).height(section.rowHeight),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(Modifier.width(section.totalLabelsWidth).padding(start = section.labelStartPadding, end = section.labelEndPadding)) {
            // A spacer precedes every label but the first, so n labels get n - 1 gaps of
            // labelBetweenPadding. Rows use the same rule and widths, so header labels sit over
            // their columns.
            header.labels.forEachIndexed { index, label ->
                if (index > 0) Spacer(Modifier.width(section.labelBetweenPadding))
                Text(label.toString(), Modifier.width(section.getLabelColumnWidth(index).dp), style = section.headerLabelStyle, maxLines = 1)
            }
        }
        // Header items are shown by their toString().
        ItemColumns(section, header.items.map { it.toString() }, scrollState, header = true)
    }
}

@Composable
private fun SectionRow(section: HorizontalScrollSectionState, row: Row, scrollState: ScrollState, onRowTap: (ItemId) -> Unit) {
    val id = row.id
    // A row with a null id gets no clickable modifier, so it neither responds to taps nor shows a
    // tap indication.
    Row(
        Modifier
            .fillMaxWidth()
            .background(row.background ?: LocalAppColors.current.background.secondary)
            .then(if (id != null) Modifier.clickable { onRowTap(id) } else Modifier)
            .height(section.rowHeight),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            Modifier.width(section.totalLabelsWidth).padding(start = section.labelStartPadding, end = section.labelEndPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            row.labels.forEachIndexed { index, label ->
                if (index > 0) Spacer(Modifier.width(section.labelBetweenPadding))
                // Each label must be a BuildRecapContinuation; any other type makes this cast
                // throw.
                LabelCell(section, label as BuildRecapContinuation, Modifier.width(section.getLabelColumnWidth(index).dp))
            }
        }
        // Likewise, each row item must be a TextItem. Its text fills the column at the same index
        // as the header's item.
        ItemColumns(section, row.items.map { (it as TextItem).text }, scrollState, header = false)
    }
}

@Composable
private fun LabelCell(section: HorizontalScrollSectionState, cell: BuildRecapContinuation, modifier: Modifier) {
    when (cell) {
        is TextCell -> Text(cell.text, modifier, style = section.rowLabelStyle, maxLines = 1, overflow = TextOverflow.Ellipsis)
        is LogoItem -> Row(modifier, verticalAlignment = Alignment.CenterVertically) {
            cell.prepend?.let { Text(it, style = section.rowLabelStyle, maxLines = 1) }
            // The start padding is the gap between the prepend text and the logo.
            Image(painterResource(cell.logoRes), cell.contentDescription, Modifier.padding(start = section.logoEndPadding).size(section.logoSize))
        }
        is PlayerRow -> Row(modifier, verticalAlignment = Alignment.CenterVertically) {
            // The order and its end gap form one fixed width, so names in rows that have an order
            // start at the same x.
            cell.order?.let { Text(it, Modifier.width(section.orderNumberWidth + section.orderNumberEndPadding), style = section.rowLabelStyle) }
            // The headshot and its gap appear only when showHeadshots is set. When it is off, the
            // name moves left by headshotSize plus headshotEndPadding.
            if (section.showHeadshots) {
                BaseImage(cell.headshotUrl, Modifier.size(section.headshotSize).clip(CircleShape))
                Spacer(Modifier.width(section.headshotEndPadding))
            }
            Box {
                // Joins an optional indent, the name and the extra after a space. With indent on,
                // name "N" and extra "QB", it reads indentStr + "N QB"; with indent off and no
                // extra, just "N".
                Text(
                    (if (cell.indent) section.indentStr else "") + cell.name + (cell.extra?.let { " $it" } ?: ""),
                    style = section.rowLabelStyle,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

@Composable
private fun ItemColumns(section: HorizontalScrollSectionState, texts: List<String>, scrollState: ScrollState, header: Boolean) {
    // The end padding adds itemsEndPadding after the last column, inside the scrolled content.
    Row(Modifier.horizontalScroll(scrollState).padding(end = section.itemsEndPadding)) {
        // Text i takes getItemColumnWidth(i) plus itemHorizontalPadding on each side, so a header
        // item and a row item with the same index share one column.
        texts.forEachIndexed { index, text ->
            Text(
                text,
                Modifier.padding(horizontal = section.itemHorizontalPadding).width(section.getItemColumnWidth(index).dp),
                style = if (header) section.headerItemStyle else section.rowItemStyle,
                maxLines = 1,
            )
        }
    }
}
