package com.selterex.app.compose.component.table

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selterex.app.compose.theme.AppThemeLocal
import kotlinx.collections.immutable.ImmutableList

// The stats table's header and rows in the form their restart lambdas call them (lowered: composer
// and flags last; default bit i stands for parameter i). Value columns are 70 dp wide with 10 dp
// after each (TableComparisonHeaderRowLambda); labels take the rest of the row.

/** Runs [body] in a restart group of [key]; [update] runs it again when the scope recomposes. */
@Suppress("UNCHECKED_CAST")
internal fun restartable(composer: Composer, key: Int, update: (Composer, Int) -> Unit, body: @Composable () -> Unit) {
    val c = composer.startRestartGroup(key)
    (body as (Composer, Int) -> Unit).invoke(c, 0)
    c.endRestartGroup()?.updateScope(update)
}

/** A layout spacer of [modifier]'s size. */
internal fun TableSpacer(modifier: Modifier, composer: Composer) {
    restartable(composer, 1934412207, { c, _ -> TableSpacer(modifier, c) }) { Spacer(modifier) }
}

@Suppress("UNCHECKED_CAST")
private fun RowContent(content: Function3<RowScope, Composer, Int, Unit>) = content as @Composable RowScope.() -> Unit

/** A header cell: small bold secondary text, centred unless [textAlign] says otherwise. */
fun TableHeaderText(
    modifier: Modifier?,
    text: String,
    textAlign: TextAlign,
    fontWeight: FontWeight?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    val m = if (defaults and 0x1 != 0 || modifier == null) Modifier else modifier
    val align = if (defaults and 0x4 != 0) TextAlign.Center else textAlign
    val weight = if (defaults and 0x8 != 0) FontWeight.SemiBold else fontWeight
    restartable(composer, -1007785617, TableHeaderTextLambda(m, text, align, weight, changed, defaults)) {
        Text(text, m, AppThemeLocal.current.textColors.secondary, 12.sp, fontWeight = weight, textAlign = align, maxLines = 1)
    }
}

/** The header row: [content] on the header background. */
fun TableHeaderRow(modifier: Modifier?, content: Function3<RowScope, Composer, Int, Unit>, composer: Composer, changed: Int, defaults: Int) {
    val m = if (defaults and 0x1 != 0 || modifier == null) Modifier else modifier
    restartable(composer, 1460288035, TableHeaderRowLambda(m, content, changed, defaults)) {
        Row(
            m.fillMaxWidth().background(AppThemeLocal.current.backgrounds.header).padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = RowContent(content),
        )
    }
}

/** The line under the header. */
fun TableHeaderDivider(modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) {
    val m = if (defaults and 0x1 != 0 || modifier == null) Modifier else modifier
    restartable(composer, -260312331, TableHeaderDividerLambda(m, changed, defaults)) {
        HorizontalDivider(m, 1.dp, AppThemeLocal.current.headerDivider)
    }
}

/** The line above the header, only [withTopLine]. Default bits: 0x1 modifier, 0x2 withTopLine. */
fun TableHeaderTopDivider(changed: Int, defaults: Int, composer: Composer, modifier: Modifier?, withTopLine: Boolean) {
    val m = if (defaults and 0x1 != 0 || modifier == null) Modifier else modifier
    val line = if (defaults and 0x2 != 0) true else withTopLine
    restartable(composer, 1590178036, TableHeaderTopDividerLambda(changed, defaults, m, line)) {
        if (line) HorizontalDivider(m, 1.dp, AppThemeLocal.current.headerDivider)
    }
}

/** The header row with its line below. */
fun TableHeaderBox(modifier: Modifier?, content: Function3<RowScope, Composer, Int, Unit>, composer: Composer, changed: Int, defaults: Int) {
    val m = if (defaults and 0x1 != 0 || modifier == null) Modifier else modifier
    restartable(composer, -1285407690, TableHeaderBoxLambda(m, content, changed, defaults)) {
        Column(m.fillMaxWidth()) {
            TableHeaderRow(null, content, currentComposer, 0, 0x1)
            TableHeaderDivider(null, currentComposer, 0, 0x1)
        }
    }
}

/** A header: [sectionTitle], then one equal column per title. */
fun TableHeaderRowWithLabels(
    modifier: Modifier?,
    sectionTitle: String,
    titles: ImmutableList<String>,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    val m = if (defaults and 0x1 != 0 || modifier == null) Modifier else modifier
    restartable(composer, 1161004150, TableHeaderRowWithLabelsLambda(m, sectionTitle, titles, changed, defaults)) {
        TableHeaderBox(m, TableHeaderRowWithLabelsContentLambda(sectionTitle, titles), currentComposer, 0, 0)
    }
}

/** A comparison header: [label], then the two sides' column labels. */
fun TableComparisonHeader(label: String, startColumnLabel: String, endColumnLabel: String, composer: Composer, changed: Int) {
    restartable(composer, -1650838458, TableComparisonHeaderLambda(label, startColumnLabel, endColumnLabel, changed)) {
        TableHeaderBox(null, TableComparisonHeaderRowLambda(label, startColumnLabel, endColumnLabel), currentComposer, 0, 0x1)
    }
}

object TableComposables {
    /** A cell box; [tighterPadding] for dense tables. */
    fun TableRowBox(tighterPadding: Boolean, content: Function3<BoxScope, Composer, Int, Unit>, composer: Composer, changed: Int) {
        restartable(composer, 364001735, TableRowBoxLambda(tighterPadding, content, changed)) {
            @Suppress("UNCHECKED_CAST")
            Box(
                Modifier.fillMaxWidth().padding(horizontal = if (tighterPadding) 8.dp else 12.dp, vertical = if (tighterPadding) 4.dp else 8.dp),
                content = content as @Composable BoxScope.() -> Unit,
            )
        }
    }

    /** The line between two rows. */
    fun TableRowDivider(composer: Composer, changed: Int) {
        restartable(composer, -1931651286, TableRowDividerLambda(changed)) {
            HorizontalDivider(Modifier, 1.dp, AppThemeLocal.current.divider)
        }
    }

    /** The line between two rows, or the same height of space. */
    fun TableRowDividerOrSpacer(showDivider: Boolean, composer: Composer, changed: Int) {
        restartable(composer, -1189040553, TableRowDividerOrSpacerLambda(showDivider, changed)) {
            if (showDivider) TableRowDivider(currentComposer, 0) else Spacer(Modifier.height(1.dp))
        }
    }

    /** A row; a [multiLine] row aligns its cells to the top. */
    fun TableRow(multiLine: Boolean, content: Function3<RowScope, Composer, Int, Unit>, composer: Composer, changed: Int) {
        restartable(composer, 1028633553, TableRowLambda(multiLine, content, changed)) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = if (multiLine) 6.dp else 10.dp),
                verticalAlignment = if (multiLine) Alignment.Top else Alignment.CenterVertically,
                content = RowContent(content),
            )
        }
    }

    /** A row cell. Default bits: 0x1 modifier, 0x4 textAlign (centre), 0x8 fontWeight, 0x10 color (theme). */
    fun TableRowText(
        modifier: Modifier?,
        text: String,
        textAlign: TextAlign,
        fontWeight: FontWeight?,
        color: Color,
        composer: Composer,
        changed: Int,
        defaultFlags: Int,
    ) = TableRowText(modifier, AnnotatedString(text), textAlign, fontWeight, color, composer, changed, defaultFlags)

    /** A row cell of styled text; flags as the plain form. */
    fun TableRowText(
        modifier: Modifier?,
        text: AnnotatedString,
        textAlign: TextAlign,
        fontWeight: FontWeight?,
        color: Color,
        composer: Composer,
        changed: Int,
        defaultFlags: Int,
    ) {
        val m = if (defaultFlags and 0x1 != 0 || modifier == null) Modifier else modifier
        val align = if (defaultFlags and 0x4 != 0) TextAlign.Center else textAlign
        val weight = if (defaultFlags and 0x8 != 0) null else fontWeight
        restartable(composer, 2012851047, TableRowTextAnnotatedLambda(m, text, align, weight, color, changed, defaultFlags)) {
            val textColor = if (defaultFlags and 0x10 != 0) AppThemeLocal.current.statColors.primary else color
            Text(text, m, textColor, 13.sp, fontWeight = weight, textAlign = align)
        }
    }

    /** [text], then [secondaryText] (if any) on its own line in [color]. */
    fun styledCellText(text: String, secondaryText: String?, color: Color): AnnotatedString = buildAnnotatedString {
        append(text)
        if (!secondaryText.isNullOrEmpty()) {
            append('\n')
            withStyle(SpanStyle(color = color, fontSize = 11.sp)) { append(secondaryText) }
        }
    }

    /** A team's row: its name, then one equal cell per value. */
    fun TableRowWithData(teamName: String, items: ImmutableList<String>, multiLine: Boolean, composer: Composer, changed: Int) {
        restartable(composer, -1443532106, TableRowWithDataLambda(changed, teamName, items, multiLine)) {
            TableRow(multiLine, TableRowWithDataContentLambda(teamName, items), currentComposer, 0)
        }
    }

    /** A team's row: its name, then one equal cell per [TableCellState] (value and second line). */
    fun TableRowWithData(teamName: String, multiLine: Boolean, items: ImmutableList<TableCellState>, composer: Composer, changed: Int) {
        restartable(composer, -1443532105, TableRowWithDataMultiLineLambda(changed, teamName, items, multiLine)) {
            TableRow(multiLine, TableRowWithDataCellsLambda(teamName, items), currentComposer, 0)
        }
    }

    /** A stat compared between two teams: [label], then the away and the home value. */
    fun TableStatRow(label: String, away: TableCellState, home: TableCellState, multiLine: Boolean, indent: Boolean, composer: Composer, changed: Int) {
        restartable(composer, 1879301213, TableStatRowLambda(label, away, home, multiLine, indent, changed)) {
            TableRow(multiLine, TableStatRowContentLambda(indent, label, away, home), currentComposer, 0)
        }
    }

    /** One side's value in a 70 dp column, followed by the 10 dp gap of the header. */
    fun TableStatComparisonText(modifier: Modifier?, item: TableCellState, composer: Composer, changed: Int, defaultFlags: Int) {
        val m = if (defaultFlags and 0x1 != 0 || modifier == null) Modifier else modifier
        restartable(composer, -547180186, TableStatComparisonTextLambda(m, item, changed, defaultFlags)) {
            Box(m.width(70.dp)) { TableStatComparisonBoxText(this, false, item, currentComposer, 0) }
            Spacer(Modifier.width(10.dp))
        }
    }

    /** The value of [item] in its box, bold when it is the better side; [startSide] aligns it to the start. */
    fun TableStatComparisonBoxText(receiver: BoxScope, startSide: Boolean, item: TableCellState, composer: Composer, changed: Int) {
        restartable(composer, 1102544871, TableStatComparisonBoxTextLambda(receiver, startSide, item, changed)) {
            val colors = AppThemeLocal.current
            Text(
                item.value,
                with(receiver) { Modifier.align(if (startSide) Alignment.CenterStart else Alignment.Center) },
                if (item.isWinner) colors.textColors.primary else colors.statColors.secondary,
                13.sp,
                fontWeight = if (item.isWinner) FontWeight.Bold else FontWeight.Normal,
                textAlign = TextAlign.Center,
            )
        }
    }
}
