/*
 * Wraps several unrelated bodies behind one single-argument function, picked by the integer kind
 * fixed at construction. Each invoke first casts the four stored untyped fields and the argument
 * to the types its branch expects, so a builder made with mismatched values fails with a
 * ClassCastException only when it is invoked. Most branches fill a LazyListScope with rows taken
 * from a state object. One branch adds a navigation back stack entry, and another draws a strike
 * zone figure on a DrawScope.
 */
package app.player

import android.os.Bundle
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Density
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.boxscore.BoxScoreContent
import app.boxscore.BoxScoreLambdas
import app.feed.FetchState
import app.leaders.BririRo
import app.lines.ui.BettingTrendsTabItem
import app.lines.ui.CurrentLinesSection
import app.lines.ui.EmptyRowItem
import app.lines.ui.GameRow
import app.lines.ui.HeadToHeadRow
import app.lines.ui.HeaderRow
import app.lines.ui.LabelsRow
import app.lines.ui.LinesScreenKt
import app.lines.ui.OddsLinesHeader
import app.lines.ui.OddsUiState
import app.lines.ui.OpenRow
import app.lines.ui.RecordRow
import app.lines.ui.TeamsHeaderItem
import app.pitch.PlayerStats
import app.pitch.TeamSide
import app.teamschedule.ByeItem
import app.teamschedule.CalHeaderItem
import app.teamschedule.CalLineItem
import app.teamschedule.CalWeekItem
import app.teamschedule.GameItem
import app.teamschedule.HeaderItem
import app.teamschedule.ListState
import app.teamschedule.ScheduleLambdas
import app.teamschedule.SpacerItem
import app.theme.ThemeColors
import app.ui.collections.PersistentItemList
import app.ui.scores.ItemList
import app.ui.scores.UiHelpers
import app.ui.state.SavedStateLookup
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import lineup.Lineups

/**
 * The primary constructor takes every value untyped; the secondary constructors only reorder their
 * typed arguments into these slots.
 */
class LazyContentBuilder(
    private val state: Any?,
    private val handler: Any?,
    private val callback: Any?,
    private val arg: Any?,
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * Always selects kind 4, and maps the Modifier into arg and the two lambdas into handler and
     * callback.
     */
    constructor(state: ListState, arg: Modifier, handler: (Any?) -> Any?, callback: (Any?) -> Any?) : this(state, handler, callback, arg, 4)

    constructor(state: Any?, handler: (Any?) -> Any?, arg: PersistentItemList, callback: (Any?) -> Any?, kind: Int) : this(state, handler, callback, arg, kind)

    /**
     * Any kind outside 0 to 7, such as 8 or -1, falls through to the box score branch at the end.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            state as PlayerListState; handler as (Any?) -> Any?; arg as ItemList; callback as (Any?) -> Any?
            p1 as LazyListScope
            for (leader in state.entries) {
                // Kinds 0, 3, 5 and the else branch share this loop and differ only in the state
                // type and the tag given to StatLeaderCallback (0, 9, 11 or 12).
                UiHelpers.entryItem(p1, leader, arg, StatLeaderCallback(0, callback))
            }
            // A null footer adds nothing further, so the list ends after the entries.
            state.footer?.let { SavedStateLookup.restore(p1, it, handler) }
            Unit
        }

        1 -> {
            state as Ref.BooleanRef; handler as NavController; callback as NavDestination; arg as Bundle; p1 as NavBackStackEntry
            // The flag is set before the entry is added, which lets the owner of the Ref tell
            // afterwards that this branch ran.
            state.element = true
            handler.addEntryToBackStack(
                callback,
                arg,
                p1,
                emptyList(),
            )
            Unit
        }

        2 -> {
            state as FetchState; handler as (Any?) -> Any?; callback as CoroutineScope; arg as LazyListState; p1 as LazyListScope
            // The item count is read once from state.items.size when the list is built, and
            // ItemsProvider supplies a key for each index.
            p1.items(state.items.size, ItemsProvider(state, 3)) { i -> ItemsContent(handler, callback, arg, state, i) }
            Unit
        }

        3 -> {
            state as BririRo; handler as (Any?) -> Any?; arg as ItemList; callback as (Any?) -> Any?
            p1 as LazyListScope
            for (leader in state.entries) {
                UiHelpers.entryItem(p1, leader, arg, StatLeaderCallback(9, callback))
            }
            state.footer?.let { SavedStateLookup.restore(p1, it, handler) }
            Unit
        }

        4 -> {
            state as ListState; arg as Modifier; handler as (Any?) -> Any?; callback as (Any?) -> Any?
            p1 as LazyListScope
            // The index i is the item's position in state.items, and GameContent and ByeContent
            // receive it together with the whole state.
            for ((i, weekItem) in state.items.withIndex()) {
                // Used as a statement, this when silently skips any item type it does not list.
                when (weekItem) {
                    is HeaderItem -> p1.stickyHeader(weekItem.id, "header") { HeaderContent(weekItem) }
                    is GameItem -> p1.item(weekItem.id, "game") { GameContent(arg, weekItem, state, i, handler, callback) }
                    is ByeItem -> p1.item(weekItem.id, "bye") { ByeContent(state, i, weekItem, arg) }
                    is CalHeaderItem -> p1.stickyHeader(weekItem.id, "cal-header") { HeaderContent(weekItem) }
                    is CalWeekItem -> p1.item(weekItem.id,  "cal-week") { WeekContent(weekItem, handler) }
                    is CalLineItem -> p1.item(weekItem.id,  "cal-line", ScheduleLambdas.calLine)
                    is SpacerItem -> p1.item(weekItem.id, "spacer") { SpacerContent(weekItem) }
                }
            }
            // The closing item is appended even when state.items is empty, so the list always has
            // at least one row.
            p1.item(content = ScheduleLambdas.listEnd)
            Unit
        }

        5 -> {
            state as Lineups; handler as (Any?) -> Any?; arg as ItemList; callback as (Any?) -> Any?
            p1 as LazyListScope
            for (leader in state.entries) {
                UiHelpers.entryItem(p1, leader, arg, StatLeaderCallback(11, callback))
            }
            state.footer?.let { SavedStateLookup.restore(p1, it, handler) }
            Unit
        }

        6 -> {
            state as OddsUiState; handler as (Any?) -> Any?; callback as (Any?) -> Any?; arg as (Any?) -> Any?
            p1 as LazyListScope
            // Each keyed row is followed by an unkeyed row from LineRowContent that receives the
            // row index and a fixed variant: 0 for current lines, 1 for open, 2 for teams, 3 for
            // games and 4 for head-to-head.
            for ((i, row) in state.rows().withIndex()) {
                when (row) {
                    is OddsLinesHeader -> p1.item(key = "odds-lines-header") { OddsLinesHeaderContent(row) }
                    is RecordRow -> {
                        p1.item(row.id) { RecordContent(row) }
                        p1.item(content = LinesScreenKt.afterRecord)
                    }
                    is CurrentLinesSection -> {
                        p1.item(row.id) { CurrentLinesContent(row) }
                        p1.item { LineRowContent(state, i, 0) }
                    }
                    is OpenRow -> {
                        p1.item(row.id) { OpenRowContent(row) }
                        p1.item { LineRowContent(state, i, 1) }
                    }
                    is TeamsHeaderItem -> {
                        p1.item(row.id) { TeamsContent(row) }
                        p1.item { LineRowContent(state, i, 2) }
                    }
                    is BettingTrendsTabItem -> {
                        p1.item(content = LinesScreenKt.beforeTrends)
                        p1.item(key = "odds-trends-header") { TrendsContent(row, handler) }
                    }
                    is HeaderRow -> {
                        p1.item(content = LinesScreenKt.beforePreviousGames)
                        p1.item(key = "previous-games-header") { HeaderContent2(row, callback) }
                    }
                    is LabelsRow -> {
                        p1.item(key = "previous-games-labels") { LabelsContent(row) }
                        p1.item(content = LinesScreenKt.afterLabels)
                    }
                    is GameRow -> {
                        p1.item(row.id) { GameRowContent(row, arg) }
                        p1.item { LineRowContent(state, i, 3) }
                    }
                    is HeadToHeadRow -> {
                        p1.item(row.id) { GameRowContent(row, arg) }
                        p1.item { LineRowContent(state, i, 4) }
                    }
                    is EmptyRowItem -> p1.item(content = LinesScreenKt.emptyRow)
                }
            }
            p1.item(content = LinesScreenKt.listEnd)
            Unit
        }

        7 -> {
            state as Density; handler as PlayerStats; callback as ThemeColors; arg as Animatable<Float, *>; p1 as DrawScope
            // The stroke is the density minus one, but never below one pixel; a density of 3 gives
            // 2 px, and a density of 1 gives 1 px.
            val w = max(state.density - 1f, 1f)
            // cw is derived from the height and ch from the width. With a 480 x 520 canvas, both
            // are 10 and legendH is 170.
            val cw = p1.size.height / 52f
            val ch = p1.size.width / 48f
            val legendH = ch * 17f
            // Vertical positions count down from the top: with cw 10, a zoneTop of 40 gives y 120,
            // a zoneBottom of 20 gives y 320, and zoneHeight is 200.
            val leftOpp = (52f - handler.zoneTop) * cw
            val rightOpp = cw * (52f - handler.zoneBottom)
            // Although it is named top, this is the x of the zone's left edge; it centres legendH
            // in the width, so (480 - 170) / 2 gives 155.
            val top = (p1.size.width - legendH) / 2f
            val zoneHeight = rightOpp - leftOpp
            p1.drawRect(callback.strikeZone.zoneLine, Offset(top, leftOpp), Size(legendH, zoneHeight), style = Stroke(width = w))

            // split the zone into a 3x3 grid
            val colors = callback.strikeZone
            // The column lines sit at one third and two thirds of legendH; with the numbers above,
            // they fall at about 211.7 and 268.3.
            val firstColumn = legendH / 3f + top
            p1.drawLine(colors.zoneLine, Offset(firstColumn, leftOpp), Offset(firstColumn, rightOpp), w)
            val secondColumn = legendH * 2f / 3f + top
            p1.drawLine(colors.zoneLine, Offset(secondColumn, leftOpp), Offset(secondColumn, rightOpp), w)
            val firstRow = zoneHeight / 3f + leftOpp
            val right = top + legendH
            p1.drawLine(colors.zoneLine, Offset(top, firstRow), Offset(right, firstRow), w)
            val secondRow = zoneHeight * 2f / 3f + leftOpp
            p1.drawLine(colors.zoneLine, Offset(top, secondRow), Offset(right, secondRow), w)

            // plate outline along the bottom edge
            val plateWidth = (2f + 17f) * ch
            val plateLeft = (p1.size.width - plateWidth) / 2f
            val plateRight = plateLeft + plateWidth
            // The point sits 5 px above the bottom edge and the slanted sides meet the plate
            // corners 20 px up. Those corners join the zone's edges at 40 px up, where the flat
            // top line runs.
            val tip = Offset(p1.size.width / 2f, p1.size.height - 5f)
            p1.drawLine(colors.plateLine, tip, Offset(plateLeft, p1.size.height - 20f), w)
            p1.drawLine(colors.plateLine, tip, Offset(plateRight, p1.size.height - 20f), w)
            p1.drawLine(colors.plateLine, Offset(plateLeft, p1.size.height - 20f), Offset(top, p1.size.height - 40f), w)
            p1.drawLine(colors.plateLine, Offset(plateRight, p1.size.height - 20f), Offset(right, p1.size.height - 40f), w)
            p1.drawLine(colors.plateLine, Offset(top, p1.size.height - 40f), Offset(right, p1.size.height - 40f), w)

            val side = handler.side
            if (side != null) {
                val indicatorTopLeft = when (side) {
                    // The indicator sits on the right side 20 px past the zone, or on the left
                    // side 10 px from the edge. Either way it is 30 px narrower than one side
                    // margin: with the numbers above, it starts at x 345 or 10 and is 125 wide.
                    TeamSide.RIGHT -> Offset((p1.size.width + legendH) / 2f + 20f, p1.size.height - 40f)
                    TeamSide.LEFT -> Offset(10f, p1.size.height - 40f)
                }
                // The Animatable is read here at draw time, so each change of its value redraws
                // this indicator with the new value.
                p1.C(colors.indicator, indicatorTopLeft, Size((p1.size.width - legendH) / 2f - 30f, 20f), arg.value, Fill)
            }

            Unit
        }

        else -> {
            state as BoxScoreContent; handler as (Any?) -> Any?; arg as ItemList; callback as (Any?) -> Any?
            p1 as LazyListScope
            for (leader in state.entries) {
                UiHelpers.entryItem(p1, leader, arg, StatLeaderCallback(12, callback))
            }
            // For each note, this adds a leading item, a sticky header and a body, so every note's
            // header stays pinned while its body scrolls; null notes add nothing.
            state.notes?.let {
                for (note in it) {
                    p1.item(content = BoxScoreLambdas.beforeNote)
                    p1.stickyHeader { NotesSectionHeader(note, 1) }
                    p1.item { NotesSectionBody(1, note, state) }
                }
            }
            state.footer?.let { SavedStateLookup.restore(p1, it, handler) }
            Unit
        }
    }
}
