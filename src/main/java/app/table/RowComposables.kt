/*
 * Draws a table with a fixed label column on the left and data columns that scroll sideways, built
 * from two vertically scrolling lazy lists stacked in one Box. renderListOrEmpty shows a
 * placeholder when there are no sections. Otherwise it converts the sp heights to dp, turns off
 * overscroll and calls renderNestedScrollTable. That function emits the same sticky header and row
 * sequence into both lists and gives each list its own nested-scroll connection, which holds the
 * other list's state. Row and header heights are computed so that the label side and the data side
 * come out the same height.
 */
package app.table

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import app.ui.noRippleClickable
import coil.compose.rememberAsyncImagePainter
import kotlinx.collections.immutable.ImmutableList

// MARK: – 1. renderLabelRow
@Composable
fun renderLabelRow(
    state: ScrollableTableState,
    label: RowLabel,
    labelStyle: TextStyle,
) {
    val number = label.number
    val paddingTrailingLogo = state.paddingTrailingLogo
    val logoSize = state.logoSize

    // Children run left to right: the order caption, the logo slot, then the text. The first two
    // have fixed widths, so the text starts at the same x in every row that has them.
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // order
        val order = label.order
        // A null or blank order drops the caption and its trailing padding, so the text of that
        // row starts further left.
        if (!order.isNullOrBlank()) {
            renderCaption(order, state.orderWidth, state.paddingTrailingOrder, labelStyle)
        }

        // logo, or a spacer of the same width when the row has none
        if (state.showLogos) {
            // When logos are shown, the slot is always logoSize + paddingTrailingLogo wide, as an
            // image plus a spacer or as a single spacer. When showLogos is false, the slot takes
            // no space.
            label.logoRes?.let {
                Image(
                    painter = rememberAsyncImagePainter(it),
                    contentDescription = "",
                    modifier = Modifier.size(logoSize)
                )
                Spacer(modifier = Modifier.width(paddingTrailingLogo))
            } ?: Spacer(modifier = Modifier.width(logoSize + paddingTrailingLogo))
        }

        // labelText
        val labelText = buildAnnotatedString {
            append(label.text)
            if (label.isFavorite) {
                // The placeholder id must match the key of the inlineContent map built below. That
                // map only has the key when isFavorite is true, which is the same case that emits
                // the placeholder.
                appendInlineContent("favorite")
            }
            // The number follows a space in smaller secondary-colored text, so text "Alpha" with
            // number "12" reads "Alpha 12". A null or blank number adds nothing.
            if (!number.isNullOrBlank()) {
                withStyle(SpanStyle(color = LocalAppColors.current.text.secondary, fontSize = 11.5.sp)) {
                    append(" $number")
                }
            }
        }
        val inlineContent = if (label.isFavorite) {
            mapOf("favorite" to favoriteInlineContent(12.sp, LocalAppColors.current.icon.accent))
        } else {
            emptyMap()
        }
        Text(text = labelText, inlineContent = inlineContent, style = labelStyle)
    }
}

// MARK: – 2. renderClickableRow
@Composable
fun renderClickableRow(
    state: ScrollableTableState,
    row: TableRow,
    columnWidth: Dp,
    labelStyle: TextStyle,
    onRowTap: (TableRow) -> Unit
) {
    // The row's end padding is labelWidth when the table scrolls horizontally and dataWidth
    // otherwise. renderHeader uses the same rule, so headers and rows line up.
    val rowPadding = if (state.hasHorizontalScroll) {
        state.labelWidth
    } else {
        state.dataWidth
    }
    Column(
        modifier = Modifier.padding(end = rowPadding)
    ) {
        val backgroundColor = row.backgroundColor
        // The background is applied only when the row has a color. The tap target is added after
        // it, so it covers the full width, including the horizontal padding. The height subtracts
        // the divider thickness, so the box plus the divider below it equals columnWidth, which
        // the table fills with the row height. For example, a 20.dp row with a 1.dp divider gives
        // a 19.dp box.
        Box(
            modifier = (if (backgroundColor != null) Modifier.background(backgroundColor) else Modifier)
                .then(Modifier.noRippleClickable { onRowTap(row) })
                .fillMaxWidth()
                .padding(start = state.labelStartPadding, end = state.labelEndPadding)
                .height(columnWidth - DividerDefaults.Thickness),
            contentAlignment = Alignment.CenterStart
        ) {
            renderLabelRow(state, row.label, labelStyle)
        }
        HorizontalDivider(color = LocalAppColors.current.divider)
    }
}

// MARK: – 3. renderColumns
@Composable
fun renderColumns(
    modifier: Modifier,
    data: ImmutableList<TableCell>,
    columnWidths: ImmutableList<Dp>,
    style: TextStyle,
    spacing: Dp,
    alignment: Alignment.Vertical = Alignment.CenterVertically
) {
    Row(
        verticalAlignment = alignment,
        modifier = modifier
    ) {
        // Each cell takes its width from columnWidths at the same index, and falls back to 20.dp
        // when the list is shorter than the cells. A cell then spans its width plus spacing on
        // both sides. Headers and rows use the same width list, so the columns line up.
        data.forEachIndexed { idx, cell ->
            val w = columnWidths.getOrNull(idx) ?: 20.dp
            Text(
                text = cell.text,
                modifier = Modifier.padding(horizontal = spacing).width(w),
                style = style
            )
        }
    }
}

// MARK: – 4. renderEdgeFade
@Composable
fun BoxScope.renderEdgeFade(
    modifier: Modifier,
    horizontalScrollState: androidx.compose.foundation.ScrollState,
    isLeading: Boolean
) {
    // no fade on the edge the content is already scrolled to
    val isHidden by remember(horizontalScrollState) {
        // derivedStateOf reads the scroll flags but only triggers recomposition when the
        // hidden/shown result flips, not on every scroll pixel.
        derivedStateOf {
            if (isLeading) !horizontalScrollState.canScrollBackward else !horizontalScrollState.canScrollForward
        }
    }
    // Returning early emits nothing, so the edge the content already rests against gets no fade.
    if (isHidden) return

    // The leading fade uses the secondary background at 0.65 alpha and the trailing fade uses it
    // at 0.85. Each gradient goes from transparent toward the edge it sits on.
    val color = if (isLeading) {
        LocalAppColors.current.background.secondary.copy(alpha = 0.65f)
    } else {
        LocalAppColors.current.background.secondary.copy(alpha = 0.85f)
    }
    val brush = if (isLeading) {
        Brush.horizontalGradient(0f to color, 1f to Color.Transparent)
    } else {
        Brush.horizontalGradient(0f to Color.Transparent, 1f to color)
    }
    // The leading strip is 20.dp wide at the top start and the trailing strip is 30.dp wide at the
    // top end. Both fill the height left after the caller's padding.
    Box(
        modifier = modifier
            .align(if (isLeading) Alignment.TopStart else Alignment.TopEnd)
            .fillMaxHeight()
            .width(if (isLeading) 20.dp else 30.dp)
            .background(brush)
    )
}

// MARK: – Header
@Composable
fun renderHeader(
    state: ScrollableTableState,
    section: Section,
    padding: Dp,
    headerLabelStyle: TextStyle
) {
    val headerText = section.title

    Box(
        modifier = Modifier.background(LocalAppColors.current.background.secondary)
    ) {
        // The end padding follows the same scroll-dependent rule as renderClickableRow, so the
        // header spans the same width as the rows below it.
        Column(
            modifier = Modifier
                .padding(end = if (state.hasHorizontalScroll) state.labelWidth else state.dataWidth)
        ) {
            HorizontalDivider(color = LocalAppColors.current.headerDivider)

            // The padding comes before the height, so the box is the stated height plus 6.dp.
            // Adding the two dividers gives padding + headerExtraHeight in total, which matches
            // the data-side header height in renderNestedScrollTable.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(LocalAppColors.current.background.secondary)
                    .padding(start = state.labelStartPadding, end = state.labelEndPadding, bottom = 6.dp)
                    .height(padding + state.headerExtraHeight - 6.dp - DividerDefaults.Thickness * 2),
                contentAlignment = Alignment.BottomStart
            ) {
                Text(
                    text = buildAnnotatedString {
                        // A non-blank title is shown bold on its own line above the subtitle.
                        // Otherwise only the subtitle is shown, bottom-aligned.
                        if (!headerText.isNullOrBlank()) {
                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                append(headerText + "\n")
                            }
                        }
                        append(section.subtitle)
                    },
                    style = headerLabelStyle
                )
            }
            HorizontalDivider(color = LocalAppColors.current.divider)
        }
    }
}


// MARK: – Scrollable Content
@Composable
fun renderScrollableContent(
    modifier: Modifier,
    horizontalScrollState: androidx.compose.foundation.ScrollState,
    spacing: Dp,
    content: @Composable () -> Unit
) {
    // Later Box children draw on top, so both fades are drawn over the scrolled content.
    Box(
        modifier = modifier
    ) {
        content()
        // The bottom padding stops each fade spacing above the bottom of the box.
        renderEdgeFade(Modifier.padding(bottom = spacing), horizontalScrollState, true)
        renderEdgeFade(Modifier.padding(bottom = spacing), horizontalScrollState, false)
    }
}

// MARK: – Caption Column
@Composable
fun renderCaption(
    text: String,
    width: Dp,
    padding: Dp,
    labelStyle: TextStyle
) {
    // The text is right-aligned within a fixed width, so captions of different lengths end at the
    // same x before the spacer.
    Text(
        text = text,
        modifier = Modifier.width(width),
        textAlign = TextAlign.End,
        style = labelStyle
    )
    Spacer(modifier = Modifier.width(padding))
}

// MARK: - List or Empty
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun renderListOrEmpty(
    state: ScrollableTableState,
    onVerticalScroll: (Float) -> Unit = {},
    onHorizontalScroll: (Float) -> Unit,
    rowHeight: TextUnit = 20.sp,
    headerHeight: TextUnit = 42.sp,
    onRowTap: (TableRow) -> Unit
) {
    // With no sections, nothing else below is composed.
    if (state.sections.isEmpty()) {
        // 空：占位
        EmptyTableView()
        return
    }
    // 正常列表
    val rowHeightDp = with(LocalDensity.current) { rowHeight.toDp() }
    val headerHeightDp = with(LocalDensity.current) { headerHeight.toDp() }
    // Providing null removes the overscroll effect for everything inside, including both lazy
    // lists.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        renderNestedScrollTable(state, onVerticalScroll, onHorizontalScroll, rowHeightDp, headerHeightDp, onRowTap)
    }
}

// MARK: – Nested Vertical ScrollView
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun renderNestedScrollTable(
    state: ScrollableTableState,
    onVerticalScroll: (Float) -> Unit,
    onHorizontalScroll: (Float) -> Unit,
    rowHeight: Dp,
    headerHeight: Dp,
    onRowTap: (TableRow) -> Unit
) {
    // One coroutine scope is shared by both connections.
    val scope = rememberCoroutineScope()
    val columnsListState = rememberLazyListState()
    val labelsListState = rememberLazyListState()
    val horizontalScrollState = rememberScrollState()
    // remember has no keys here, so each connection is built once and keeps the callbacks and
    // states it was created with. The label side gets the data list's state, and the data side
    // gets the label list's state plus the horizontal scroll state.
    val labelScrollConnection = remember {
        LabelScrollConnection(onVerticalScroll, scope, columnsListState)
    }
    val columnScrollConnection = remember {
        ColumnScrollConnection(onVerticalScroll, scope, labelsListState, horizontalScrollState, onHorizontalScroll)
    }

    // The data area is drawn after the label column and offset by scrollStartPadding, so it sits
    // over the label column from that point rightward.
    Box(
        modifier = Modifier
            .background(LocalAppColors.current.background.primary)
            .fillMaxSize()
    ) {
        // fixed label column
        LazyColumn(
            modifier = Modifier.fillMaxSize().nestedScroll(labelScrollConnection),
            state = labelsListState
        ) {
            // Both lists emit a sticky header followed by the rows for each section, in the same
            // order. Item i therefore refers to the same row in both lists, as long as the heights
            // match.
            state.sections.forEach { section ->
                stickyHeader {
                    renderHeader(state, section, headerHeight, state.headerLabelStyle)
                }
                items(section.rows) { row ->
                    renderClickableRow(state, row, rowHeight, state.labelStyle, onRowTap)
                }
            }
        }

        // horizontally scrollable data columns
        renderScrollableContent(
            modifier = Modifier.fillMaxSize().padding(start = state.scrollStartPadding),
            horizontalScrollState = horizontalScrollState,
            spacing = state.fadeBottomPadding
        ) {
            // horizontalScroll wraps the whole lazy list, so the headers and every row move
            // sideways together under one scroll position.
            LazyColumn(
                modifier = Modifier
                    .horizontalScroll(horizontalScrollState)
                    .nestedScroll(columnScrollConnection),
                state = columnsListState
            ) {
                state.sections.forEach { section ->
                    stickyHeader {
                        // The header height here equals the label-side header total, and
                        // Alignment.Bottom puts the column titles on the same baseline side as the
                        // bottom-aligned section text.
                        renderColumns(
                            Modifier.height(headerHeight + state.headerExtraHeight),
                            section.columns,
                            state.columnWidths,
                            state.headerLabelStyle,
                            state.columnSpacing,
                            Alignment.Bottom
                        )
                    }
                    // Data rows invoke the same onRowTap as the label rows, so a tap on either
                    // side reports the same TableRow.
                    items(section.rows) { row ->
                        renderColumns(
                            Modifier.height(rowHeight).noRippleClickable { onRowTap(row) },
                            row.cells,
                            state.columnWidths,
                            state.labelStyle,
                            state.columnSpacing
                        )
                    }
                }
            }
        }
    }
}
