package ui.stats

import A1.d0_2
import Ab.V_2
import Ab.W_2
import Ab.e0_2
import Ka.P
import S2.B_2
import S2.H_2
import S2.m_2
import S2.p_2
import T0.L_2
import T0.N_2
import U.i0_2
import Z4.z0_2
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.b0_2
import androidx.lifecycle.f0_2
import colors.primaryTextColor
import colors.secondaryTextColor
import com.google.android.gms.internal.play_billing.zzlk
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.selterex.domain.model.stats.StatsOrder
import com.selterex.domain.model.stats.isOrderAscending
import com.selterex.domain.model.stats.isOrderDescending
import display.StatsResources
import kotlin.NoWhenBranchMatchedException
import kotlin.math.max
import kotlin.math.min
import measure.measureTextWidth
import numbers.sortValueForAscending
import numbers.sortValueForDescending
import r.O_2
import table.IconCell
import table.StatsHeader
import table.StatsRow
import table.StatsTableLayout
import table.TeamCell
import app.table2.TextCell
import winner.Winner

class QueryBlock(@JvmField val variant: Int) : p_2, u6.a_2, W5.e_2, T3.b_2, X0.o_2, X0.p_2, i5.e_2, n2.b_2, a6.a_2 {
    companion object {
        @JvmField
        val DEFAULT = QueryBlock(3)

        @JvmField
        val ALTERNATE = QueryBlock(5)

        @JvmStatic
        fun resolveWinnerByOrder(awayValue: String?, homeValue: String?, order: StatsOrder): Winner {
            // A blank value, or one starting with "-", is treated as missing, so no side is
            // marked.
            if (awayValue.isNullOrBlank() || homeValue.isNullOrBlank() || awayValue.startsWith("-") || homeValue.startsWith("-")) return Winner.None
            
            // Descending orders favour the larger sort value. Ascending orders favour the smaller
            // one, so "2" beats "5". Ties, and orders that are neither, give Winner.None.
            if (isOrderDescending(order)) {
                val awayNum = sortValueForDescending(awayValue)
                val homeNum = sortValueForDescending(homeValue)
                if (homeNum > awayNum) return Winner.Home
                if (awayNum > homeNum) return Winner.Away
            } else if (isOrderAscending(order)) {
                val awayNum = sortValueForAscending(awayValue)
                val homeNum = sortValueForAscending(homeValue)
                if (homeNum > awayNum) return Winner.Away
                if (awayNum > homeNum) return Winner.Home
            }
            return Winner.None
        }

        @JvmStatic
        fun resolveWinnerByRecord(awayRecord: String?, homeRecord: String?, isPoints: Boolean): Winner {
            if (awayRecord.isNullOrBlank() || homeRecord.isNullOrBlank()) return Winner.None
            
            val homeParts = homeRecord.split("-")
            val awayParts = awayRecord.split("-")
            
            // Records read as "W-L-T". A missing or non-numeric part counts as 0, so "7" parses as
            // 7-0-0.
            val awayW = awayParts.getOrNull(0)?.toIntOrNull() ?: 0
            val awayL = awayParts.getOrNull(1)?.toIntOrNull() ?: 0
            val awayTOT = awayParts.getOrNull(2)?.toIntOrNull() ?: 0
            
            val homeW = homeParts.getOrNull(0)?.toIntOrNull() ?: 0
            val homeL = homeParts.getOrNull(1)?.toIntOrNull() ?: 0
            val homeTOT = homeParts.getOrNull(2)?.toIntOrNull() ?: 0
            
            // Points are two per win plus one per tie. For example, "10-5-2" scores 10*2 + 2 = 22.
            if (isPoints) {
                val fAwayPoints = awayW * 2 + awayTOT
                val fHomePoints = homeW * 2 + homeTOT
                
                if (fHomePoints > fAwayPoints) return Winner.Home
                if (fHomePoints < fAwayPoints) return Winner.Away
                return Winner.None
            }
            
            // Points are divided by the maximum available: 22 / ((10+5+2)*2) = 22/34, about 0.647.
            // A 0-0-0 record gives 0/0 = NaN, so both comparisons below are false and the result
            // is Winner.None.
            val fAwayPPG = (awayW * 2 + awayTOT).toFloat() / ((awayW + awayL + awayTOT) * 2)
            val fHomePPG = (homeW * 2 + homeTOT).toFloat() / ((homeW + homeL + homeTOT) * 2)
            
            if (fHomePPG > fAwayPPG) return Winner.Home
            if (fHomePPG < fAwayPPG) return Winner.Away
            return Winner.None
        }

        @JvmStatic
        fun buildStatsLayout(input: QueryBlock, resources: StatsResources, key: String, data: StatsHeader, rows: List<StatsRow>, showLabel: Boolean = false, showColumnHeaders: Boolean = false,
        ): StatsTableLayout {
            val leagueHeight = 30f
            val iconWidth = 14f
            val smallTextSize = A0.d_2.I(12)
            val rowHeightSize = A0.d_2.I(44)
            val keyTextSize = A0.d_2.H(14.5)
            val emphasisWeight = X0.k_2.v
            val keyColor = primaryTextColor(!resources.isDarkTheme())
            val keyStyle = N_2(keyColor, keyTextSize, emphasisWeight, 0L, 3, 0L, 16744440)
            val pinnedHeaderTextSize = A0.d_2.I(12)
            val normalWeight = X0.k_2.d
            val pinnedHeaderColor = secondaryTextColor(!resources.isDarkTheme())
            val pinnedHeaderStyle = N_2(pinnedHeaderColor, pinnedHeaderTextSize, normalWeight, 0L, 5, 0L, 16744440)
            val columnHeaderTextSize = A0.d_2.I(12)
            val columnHeaderColor = secondaryTextColor(!resources.isDarkTheme())
            val columnHeaderStyle = N_2(columnHeaderColor, columnHeaderTextSize, normalWeight, 0L, 3, 0L, 16744440)
            val pinnedCellTextSize = A0.d_2.I(14)
            val pinnedCellColor = primaryTextColor(!resources.isDarkTheme())
            val pinnedCellStyle = N_2(pinnedCellColor, pinnedCellTextSize, emphasisWeight, 0L, 5, 0L, 16744440)
            val cellTextSize = A0.d_2.I(14)
            val cellColor = primaryTextColor(!resources.isDarkTheme())
            val cellStyle = N_2(cellColor, cellTextSize, normalWeight, 0L, 3, 0L, 16744440)
            val basePad = 10f
            val columnGap = 6f
            val tableEndPadding = 6f
            val cellPadding = 6f
            val startPadding = 10f
            val pad = 8f
            val prefixGap = 8f
            val labelPad = 4f
            
            val layoutDirection = resources.layoutDirection
            val density = resources.density
            val context = resources.context
            val textMeasurer = L_2(A0.d_2.B(context), density, layoutDirection)
            val arrowWidth = measureTextWidth(textMeasurer, density, "\u2192 ", pinnedCellStyle)
            val smallTextHeight = density.s(smallTextSize)

            // Pinned columns: start with the header titles, then widen to fit every row's cell
            val pinnedWidths = ArrayList<f1.f_2>()
            for (title in data.stats) {
                pinnedWidths.add(f1.f_2(measureTextWidth(textMeasurer, density, title, pinnedHeaderStyle)))
            }
            val zero = 0f
            var prefixWidth = zero
            for (item in rows) {
                item.stats.forEachIndexed { statIndex, element ->
                    val current = pinnedWidths.getOrNull(statIndex)
                    // When a row has more cells than there are headers, the column starts from a
                    // 20f floor. The 30f entry added below is only a placeholder and is
                    // overwritten on the same pass.
                    val currentWidth = current?.a ?: 20f
                    val prefix = when (element) {
                        is IconCell, is TextCell -> null
                        is TeamCell -> element.prefix
                    }
                    if (prefix != null) {
                        prefixWidth = max(prefixWidth, measureTextWidth(textMeasurer, density, prefix, pinnedCellStyle))
                    }
                    val textToMeasure = when (element) {
                        is TextCell -> element.highlighted
                        is TeamCell -> {
                            val finalText = element.home
                            var displayVal = element.root ?: ""
                            if (element.markers != null) {
                                displayVal = displayVal + "PH"
                            }
                            // The root text, with "PH" appended when markers exist, is measured
                            // only when it is at least three characters longer than the home text.
                            if (finalText.length < displayVal.length - 2) displayVal else finalText
                        }
                        is IconCell -> element.teamStats ?: ""
                    }
                    var w = measureTextWidth(textMeasurer, density, textToMeasure, pinnedCellStyle)
                    if (statIndex > pinnedWidths.lastIndex) {
                        pinnedWidths.add(f1.f_2(30f))
                    }
                    when (element) {
                        is TextCell -> {}
                        is TeamCell -> {
                            if (showLabel) {
                                // The label, the gap after it, the arrow and the icon add to the
                                // measured text. The extra 1 keeps glyphs from being clipped at
                                // the exact width.
                                w = leagueHeight + pad + w
                            }
                            if (element.showArrow) {
                                w += arrowWidth
                            }
                        }
                        is IconCell -> w += iconWidth
                    }
                    pinnedWidths[statIndex] = f1.f_2(max(currentWidth, w + 1))
                }
            }

            // Resolve Offset configurations
            if (prefixWidth > zero) {
                // The widest prefix over all rows widens only the first pinned column. At least
                // one cell was seen here, so index 0 exists.
                pinnedWidths[0] = f1.f_2(prefixWidth + prefixGap + pinnedWidths[0].a)
            }
            if (pinnedWidths.size == 1) {
                val halfWidth = Ba.J_2.V(context) / 2.0f
                // A lone pinned column is capped at half of Ba.J_2.V(context) minus both start
                // paddings. For example, 400 gives 200 - 20 = 180.
                pinnedWidths[0] = f1.f_2(min(pinnedWidths[0].a, halfWidth - (startPadding + basePad)))
            }

            val pinnedContentWidth = pinnedWidths.map { it.a }.sum() + startPadding + basePad
            // Gaps sit only between columns. Three columns summing to 150 give 150 + 20 + 2*6 =
            // 182.
            val pinnedBlockWidth = (pinnedWidths.size - 1.0f) * columnGap + pinnedContentWidth

            // Scrolling columns: same measuring for the value cells
            val columnWidths = ArrayList<f1.f_2>()
            for (title in data.teamStats) {
                columnWidths.add(f1.f_2(measureTextWidth(textMeasurer, density, title, columnHeaderStyle)))
            }
            for (item in rows) {
                item.teamStats.forEachIndexed { statIndex, element ->
                    val current = columnWidths.getOrNull(statIndex)
                    val currentWidth = if (current != null) current.a else 20f
                    val value = element.value
                    // A null value measures as zero, so the column keeps its header width, or the
                    // 20f floor.
                    val w = if (value != null) measureTextWidth(textMeasurer, density, value, cellStyle) else zero
                    if (statIndex > columnWidths.lastIndex) {
                        columnWidths.add(f1.f_2(30f))
                    }
                    columnWidths[statIndex] = f1.f_2(max(currentWidth, w))
                }
            }
            val columnsWidth = columnWidths.map { it.a }.sum()
            // Each column is padded on both sides. Two columns totalling 80 give 2*6*2 + 80 + 6 =
            // 110.
            val scrollingWidth = cellPadding * 2.0f * columnWidths.size + columnsWidth + tableEndPadding
            // When Ba.J_2.V(context) exceeds both blocks combined, the pinned area takes all the
            // remaining space minus 4. Otherwise it keeps its measured width.
            val pinnedColumnWidth = if (Ba.J_2.V(context) > scrollingWidth + pinnedBlockWidth) Ba.J_2.V(context) - scrollingWidth - 4 else pinnedBlockWidth
            
            val immutableRows = w5.b_2.O(rows)
            val rowHeight = density.s(rowHeightSize)
            val immutablePinnedWidths = w5.b_2.O(pinnedWidths)
            val immutableColumnWidths = w5.b_2.O(columnWidths)
            return StatsTableLayout(key, data, immutableRows, showLabel, showColumnHeaders, leagueHeight, iconWidth, smallTextHeight, "\u2192 ", keyStyle, pinnedHeaderStyle, columnHeaderStyle, pinnedCellStyle, cellStyle, rowHeight, startPadding, basePad, columnGap, cellPadding, tableEndPadding, prefixGap, pad, labelPad, immutablePinnedWidths, immutableColumnWidths, prefixWidth, pinnedColumnWidth, scrollingWidth)
        }

        @JvmStatic
        fun resolveErasedType(
            owner: P,
            typeAttr: Ya.a_2,
            typeParameterUpperBoundEraser: d0_2,
            erasedUpperBound: Ab.B_2,
        ): V_2 {
            var attr = typeAttr
            // attr is normalised through b(1) before attr.b is read, and the switch below depends
            // on that value.
            if (!attr.c) {
                attr = attr.b(1)
            }
            when (i0_2.c(attr.b)) {
                0, 1 -> {}
                2 -> return W_2(1, erasedUpperBound)
                else -> throw NoWhenBranchMatchedException()
            }
            when (owner.D()) {
                1, 3 -> {}
                2 -> return W_2(1, qb.d_2.e(owner).m())
                else -> throw NullPointerException()
            }
            val parameters = erasedUpperBound.t0().parameters
            if (parameters.isNotEmpty()) {
                return W_2(3, erasedUpperBound)
            }
            return e0_2.k(owner, attr)
        }

        @JvmStatic
        fun createViewModelProvider(
            owner: f0_2,
            factory: b0_2 = if (owner is androidx.lifecycle.l_2) owner.defaultViewModelProviderFactory else p2.b_2.a,
        ): androidx.lifecycle.d0_2 {
            val extras = if (owner is androidx.lifecycle.l_2) owner.defaultViewModelCreationExtras else n2.a_2.b
            return androidx.lifecycle.d0_2(owner.viewModelStore, factory, extras)
        }

        @JvmStatic
        fun createTypeface(familyName: String?, weight: X0.k_2, style: Int): Typeface {
            // The plain default request returns the shared Typeface.DEFAULT without creating a new
            // instance.
            if (style == 0 && weight == X0.k_2.d && familyName.isNullOrEmpty()) return Typeface.DEFAULT
            val baseTf = when {
                familyName != null -> Typeface.create(familyName, 0)
                else -> Typeface.DEFAULT
            }
            // weight.a is passed as a numeric weight, and style 1 selects italic.
            return Typeface.create(baseTf, weight.a, style == 1)
        }

        @JvmStatic
        fun createTypefaceFromStyle(familyName: String?, weight: X0.k_2, style: Int): Typeface {
            if (style == 0 && weight == X0.k_2.d && familyName.isNullOrEmpty()) return Typeface.DEFAULT
            val androidStyle = wa.a_2.z(weight, style)
            return if (!familyName.isNullOrEmpty()) {
                Typeface.create(familyName, androidStyle)
            } else {
                Typeface.defaultFromStyle(androidStyle)
            }
        }

        @JvmStatic
        fun formatRecordOffsets(record: String?): String {
            if (record == null) return "0-0-0"
            return when {
                // The prefix letter picks the slot in "W-L-T", so "W3" becomes "3-0-0". "OTL"
                // shares the third slot with ties, so "OTL2" becomes "0-0-2". Null or unrecognised
                // input gives "0-0-0".
                record.startsWith("W") -> "${record.substring(1)}-0-0"
                record.startsWith("L") -> "0-${record.substring(1)}-0"
                record.startsWith("T") -> "0-0-${record.substring(1)}"
                record.startsWith("OTL") -> "0-0-${record.substring(3)}"
                else -> "0-0-0"
            }
        }
    }

    /**
     * Variant 12 alone takes the weight-based typeface path in a() and b(). 3, 5 and 10 all use
     * style-based lookups.
     */
    constructor() : this(10) {
        r.r_2(16)
        val groups = O_2.a
        r.G_2()
    }

    override fun a(weight: X0.k_2, style: Int): Typeface {
        return when (variant) {
            12 -> createTypeface(null, weight, style)
            else -> createTypefaceFromStyle(null, weight, style)
        }
    }

    override fun apply(input: Any?): Any? {
        // Any input other than zzlk fails the cast with ClassCastException.
        val taskSnapshot = input as zzlk
        return taskSnapshot.zzh()
    }

    override fun b(familyName: X0.m_2, weight: X0.k_2, style: Int): Typeface {
        when (variant) {
            12 -> return createTypeface("sans-serif", weight, style)
            else -> {
                val fallback = run {
                    // Weights are bucketed by hundreds. 350 maps to 3, which is
                    // "sans-serif-light". 600 and 700 map back to plain "sans-serif".
                    val weightVal = weight.a / 100
                    when {
                        weightVal in 0..1 -> "sans-serif-thin"
                        weightVal in 2..3 -> "sans-serif-light"
                        weightVal == 4 -> "sans-serif"
                        weightVal == 5 -> "sans-serif-medium"
                        weightVal in 6..7 -> "sans-serif"
                        weightVal in 8..10 -> "sans-serif-black"
                        else -> "sans-serif"
                    }
                }
                var tf: Typeface? = null
                if (fallback.isNotEmpty()) {
                    val candidate = createTypefaceFromStyle(fallback, weight, style)
                    // Only keep the named family when it resolves to something other than the plain default
                    if (candidate != Typeface.create(Typeface.DEFAULT, wa.a_2.z(weight, style)) &&
                        candidate != createTypefaceFromStyle(null, weight, style)
                    ) {
                        tf = candidate
                    }
                }
                return tf ?: createTypefaceFromStyle("sans-serif", weight, style)
            }
        }
    }

    override fun d(container: z0_2): Any? {
        return AnalyticsConnectorRegistrar.zza(container)
    }

    override fun e(event: Bundle?) {
        // Level 3 is Log.DEBUG, so this message appears only when debug logging is enabled for the
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    override fun f(applicationContext: T3.a_2): T3.c_2 {
        // Each field of applicationContext is cast to the type the constructor expects, and a
        // mismatch throws ClassCastException.
        return U3.g_2(
            applicationContext.c as Context,
            applicationContext.d as String,
            applicationContext.e as A6.b_2,
            applicationContext.a,
            applicationContext.b,
        )
    }

    override fun k(value: B_2) {
    }

    override fun m() {
    }

    override fun r(width: Int, height: Int): H_2 {
        return m_2()
    }
}
