/*
 * Measures table labels and cell text to size a scrollable table, then packages the result as a
 * ScrollableTableState. Callers pass every header or row through addItem, which widens the shared
 * label width and the per-column widths. Callers also fill sections, which build reads but addItem
 * never touches. build then measures row notes and sizes each section's data area against screen
 * width minus the label column. It also decides whether horizontal scrolling is needed, so all
 * items must be added before build.
 */
package app.table

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextMeasurer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.sp
import app.table2.LegendRowState
import app.scores.AppStrings
import app.ui.scores.UiHelpers
import kotlinx.collections.immutable.toImmutableList
import app.text.measureTextWidth
import colors.primaryTextColor
import colors.secondaryTextColor
import util.CollectionsUtil

class ScrollableTableBuilder(
    private val resources: AppStrings,
    private val showHeadshots: Boolean = false,
    val hasFooter: Boolean = false,
    private val legendLink: LegendRowState? = null,
) {
    private val sectionPadding = 14f
    private val headshotPadding = 8f
    private val logoPadding = 8f
    private val columnSpacing = 4f
    private val headshotSize = 22f
    private val logoSize = 12f
    private val paddingTrailingCell = 8f
    private val dataItemSpacing = 9f
    private val dataItemHorizontalPadding = 6f
    private val separatorText = "→ "

    private val rowLabelStyle = TextStyle(
        color = primaryTextColor(!resources.isDarkMode()),
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Start,
    )

    private val headerLabelStyle = TextStyle(
        color = secondaryTextColor(!resources.isDarkMode()),
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Start,
    )

    private val headerItemStyle = TextStyle(
        color = secondaryTextColor(!resources.isDarkMode()),
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
    )

    private val rowItemStyle = TextStyle(
        color = primaryTextColor(!resources.isDarkMode()),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal,
        textAlign = TextAlign.Center,
    )

    private val footerStyle = TextStyle(
        color = Color(if (!resources.isDarkMode()) 4287269514L else 4286611584L),
        fontSize = 13.5.sp,
        fontWeight = FontWeight.Normal,
    )

    /**
     * Despite its name, this holds the widest label measured so far by addItem, starting at 40.
     * getSectionHeight turns it into the label column width.
     */
    private var minimumRowHeight = 40f
    /**
     * Widest non-blank row note, set in build. It stays 0 when no row has a note, which drops the
     * note space from getSectionHeight.
     */
    private var maxDataWidth = 0f
    /**
     * One width per data column, shared by all items. The first addItem creates it with one
     * 22-wide entry per cell, and after that entries only grow.
     */
    val columnWidths = ArrayList<Dp>()
    private val headshotWidth = UiHelpers.spToDpValue(12.sp, resources.appUtils)

    init {
        // Result is not used; only the measurement itself is run
        measureTextWidth(createTextStyle(), resources.appUtils, "→ ", rowLabelStyle)
    }

    private val rowHeight = 42f
    /**
     * 30sp converted to pixels, handed to the state as headshotSize.
     */
    private val footerHeight = with(resources.appUtils) { 30.sp.toPx() }
    val rows = ArrayList<TableItem>()
    /**
     * Filled by the caller, not by addItem; build sizes exactly these sections.
     */
    val sections = ArrayList<Section>()

    fun addItem(item: TableItem) {
        rows.add(item)

        val isHeader = item is FetchTokenContinuation
        // A header is measured by the longer of text and subtitle. For example, "Pts" with
        // subtitle "Points" measures "Points", while a blank subtitle or equal lengths keep text.
        val text = if (item is FetchTokenContinuation) {
            val label = item.text
            val title = item.subtitle

            when {
                title == null || title.isBlank() -> label
                label.length >= title.length -> label
                else -> title
            }
        } else {
            // Row text is the title, plus a space and the subtitle when the subtitle is non-null.
            val label = (item as Row).label
            val title = label.title
            val subtitle = label.subtitle
            title + (if (subtitle == null) "" else " " + subtitle)
        }

        val textMeasurementStyle = createTextStyle()

        // Measure row label
        var labelWidth = measureTextWidth(textMeasurementStyle, resources.appUtils, text, if (isHeader) headerLabelStyle else rowLabelStyle)

        val currentMinimumRowHeight = minimumRowHeight

        if (!isHeader) {
            // Add room for the logo and the favorite icon
            val label = (item as Row).label
            // Only row labels get this extra room. For example, a 100-wide label with
            // showHeadshots on and not highlighted becomes 100 + 14 + 4 + 1 = 119.
            if (showHeadshots) labelWidth += sectionPadding + columnSpacing
            if (label.highlighted) labelWidth += headshotWidth
            labelWidth += 1f
        }

        minimumRowHeight = maxOf(currentMinimumRowHeight, labelWidth)

        // Measure data items
        val cells = if (isHeader) (item as FetchTokenContinuation).items else (item as Row).data
        // Only the first item sets the column count; later cells past that count are skipped by
        // the index check below.
        if (columnWidths.isEmpty()) cells.mapTo(columnWidths) { Dp(headshotSize) }

        cells.forEachIndexed { i, cellItem ->
            val cell = cellItem as TableCell
            if (i <= columnWidths.lastIndex) {
                val itemText = cell.text
                // A cell with null text measures 0, so its column keeps at least the 22 floor.
                val itemWidth = if (itemText != null) measureTextWidth(textMeasurementStyle, resources.appUtils, itemText, if (isHeader) headerItemStyle else rowItemStyle) else 0f
                columnWidths[i] = Dp(maxOf(columnWidths.getOrNull(i)?.value ?: headshotSize, itemWidth))
            }
        }
    }

    fun build(): ScrollableTableState {
        // Measure order
        sections.forEach { section ->
            section.rows.forEach { time ->
                if (time is Row) {
                    val destination = time.label
                    val note = destination.note
                    // Notes feed maxDataWidth, which must be set before getSectionHeight is called
                    // below so the label column includes note space.
                    if (note != null && !note.isBlank()) {
                        maxDataWidth = maxOf(maxDataWidth, measureTextWidth(createTextStyle(), resources.appUtils, note, rowLabelStyle))
                    }
                }
            }
        }

        var overallWidth = 0f
        val newSections = sections.map { section ->
            if (hasFooter) {
                // For example, screen 360 with a 150 label column leaves 210. A 180-wide section
                // then gets total 210 and start padding 30, while a 250-wide one gets total 250
                // and padding 0.
                val sectionWidth = computeSectionWidth(columnWidths)
                overallWidth = maxOf(sectionWidth, overallWidth)
                section.copy(
                    columnWidths = columnWidths.toImmutableList(),
                    dataColumnsTotalWidth = Dp(maxOf(sectionWidth, CollectionsUtil.screenWidth(resources.context) - getSectionHeight())),
                    dataStartPadding = Dp(maxOf(0f, CollectionsUtil.screenWidth(resources.context) - getSectionHeight() - sectionWidth)),
                )
            } else {
                val sectionWidth = computeSectionWidth(section.columnWidths)
                overallWidth = maxOf(sectionWidth, overallWidth)
                section.copy(
                    dataColumnsTotalWidth = Dp(maxOf(sectionWidth, CollectionsUtil.screenWidth(resources.context) - getSectionHeight())),
                    dataStartPadding = Dp(maxOf(0f, CollectionsUtil.screenWidth(resources.context) - getSectionHeight() - sectionWidth)),
                )
            }
        }
        // Scrolling is on when any section fills or exceeds its available width, which is exactly
        // when its padding was clamped to 0.
        val hasHorizontalScroll = newSections.firstOrNull { it.dataStartPadding.value == 0f } != null

        val finalSections = when {
            // Without scrolling, every section is set to the widest section's width and padded by
            // the difference. For example, widths 180 and 150 give the second section a start
            // padding of 30.
            hasHorizontalScroll || overallWidth >= CollectionsUtil.screenWidth(resources.context) -> newSections
            else -> newSections.map { it.copy(dataColumnsTotalWidth = Dp(overallWidth), dataStartPadding = Dp(overallWidth - computeSectionWidth(it.columnWidths))) }
        }

        val headerTopPadding = UiHelpers.spToDpValue(16.sp, resources.appUtils)

        // Several fields take builder values under other names: showLogos gets showHeadshots,
        // headshotSize gets footerHeight and logoSize gets sectionPadding. Go by the right-hand
        // side when changing one.
        return ScrollableTableState(
            sections = finalSections.toImmutableList(),
            showHeadshots = false,
            showLogos = showHeadshots,
            headshotSize = Dp(footerHeight),
            logoSize = Dp(sectionPadding),
            paddingTrailingOrder = Dp(headshotPadding),
            paddingTrailingHeadshot = Dp(logoPadding),
            paddingTrailingLogo = Dp(columnSpacing),
            hasHorizontalScroll = hasHorizontalScroll,
            labelWidth = Dp(getSectionHeight()),
            dataWidth = Dp(CollectionsUtil.screenWidth(resources.context) - getSectionHeight()),
            dataItemMinimumWidth = Dp(headshotSize),
            labelStartPadding = Dp(logoSize),
            labelEndPadding = Dp(paddingTrailingCell),
            dataRowEndPadding = Dp(dataItemSpacing),
            dataItemHorizontalPadding = Dp(dataItemHorizontalPadding),
            overallColumnWidthForAllSections = Dp(overallWidth),
            headerTopPadding = Dp(headerTopPadding),
            rowLabelStyle = rowLabelStyle,
            headerLabelStyle = headerLabelStyle,
            headerItemStyle = headerItemStyle,
            rowItemStyle = rowItemStyle,
            footerStyle = footerStyle,
            favoriteIconSize = Dp(headshotWidth),
            orderNumberWidth = Dp(maxDataWidth),
            animateData = false,
            indentStr = separatorText,
            legendLink = legendLink,
            legendFooterHeight = Dp(rowHeight),
        )
    }

    /**
     * Returns the label column width: the widest label plus 4, plus 8 and the note width when
     * notes exist, capped at half the screen. For example, screen 360 and label 119 give 123 + 20
     * = 143, while label 200 is capped to 160 + 20 = 180.
     */
    fun getSectionHeight(): Float {
        val rowByHeight = minimumRowHeight + 4 + (if (maxDataWidth <= 0.0f) 0.0f else headshotPadding + maxDataWidth)
        val halfScreenLimit: Float = CollectionsUtil.screenWidth(resources.context) / 2 - (logoSize + paddingTrailingCell)
        return minOf(rowByHeight, halfScreenLimit) + logoSize + paddingTrailingCell
    }

    /**
     * Builds a fresh left-to-right measurer on each call, so every addItem and every note
     * measurement creates its own.
     */
    fun createTextStyle(): TextMeasurer {
        return TextMeasurer(createFontFamilyResolver(resources.context), resources.appUtils, LayoutDirection.Ltr)
    }

    /**
     * Each column adds 6 of padding on both sides, and 9 is added once. For example, widths 22, 30
     * and 40 give 36 + 92 + 9 = 137.
     */
    fun computeSectionWidth(columnWidths: List<Dp>): Float {
        val totalWidth = columnWidths.map { it.value }.sum()
        return columnWidths.size * dataItemHorizontalPadding * 2 + totalWidth + dataItemSpacing
    }
}
