/*
 * Fills the lazy list for the team schedule by walking state.items in order. It registers one
 * entry per recognised item type, each with the item's key and a fixed content-type string. Header
 * and calendar-header items go through q on the scope, and every other kind goes through p.
 * Calendar line items reuse the shared CalendarLineSingletons.calendarLine lambda instead of
 * building a new one. Game and bye rows draw a separator unless the next item is a HeaderItem,
 * which is why the loop keeps the index.
 */
package com.selterex.app.compose.screen.team.schedule

import alarm.AlarmItem
import androidx.compose.foundation.layout.w0_2
import androidx.compose.foundation.lazy.s_2
import androidx.compose.runtime.j_2
import com.selterex.app.compose.screen.schedule.ByeRow
import com.selterex.app.compose.screen.schedule.components.ScheduleHeader
import kotlin.jvm.internal.Lambda

internal class TeamScheduleItemsContent(
    private val state: TeamScheduleUiState,
    private val itemModifier: androidx.compose.ui.n_2,
    private val onGameTap: (Int) -> Unit,
    private val onAlarmTap: (AlarmItem) -> Unit,
    private val onDayTap: (List<Int>) -> Unit,
) : Lambda<Unit>(1), Function1<s_2, Unit> {

    /**
     * The scope is cast to h_2 inside each branch, so a scope of another type throws on the first
     * matching item. An empty items list registers nothing and performs no cast.
     */
    override fun invoke(lazyListScope: s_2) {
        // The index is captured by each row lambda, and state.items is read again when the row is
        // composed to look up the following element.
        state.items.forEachIndexed { index, item ->
            when (item) {
                is SpacerItem -> (lazyListScope as androidx.compose.foundation.lazy.h_2).p(
                    item.key,
                    "spacer",
                    androidx.compose.runtime.internal.b_2(
                        -139852237,
                        { _: androidx.compose.foundation.lazy.b_2, composer: j_2, changed: Int ->
                            if ((changed and 0x51) == 16 && (composer as androidx.compose.runtime.n_2).B()) {
                                // This path is taken only when (changed and 0x51) equals 16 and
                                // B() returns true. For example, changed = 16 gives 16 and goes on
                                // to the B() check, while changed = 17 gives 17 and emits the
                                // spacer directly.
                                composer.P()
                            } else {
                                // Spacer rows pass item.height to w0_2.d together with k_2.b. The
                                // same call appears with a fixed 100 in the empty state of the
                                // game options content.
                                androidx.compose.foundation.layout.a_2.c(
                                    w0_2.d(androidx.compose.ui.k_2.b, item.height),
                                    composer
                                )
                            }
                        },
                        true
                    )
                )

                is HeaderItem -> (lazyListScope as androidx.compose.foundation.lazy.h_2).q(
                    item.key,
                    "header",
                    androidx.compose.runtime.internal.b_2(
                        475112479,
                        { _: androidx.compose.foundation.lazy.b_2, composer: j_2, changed: Int ->
                            if ((changed and 0x51) == 16 && (composer as androidx.compose.runtime.n_2).B()) {
                                composer.P()
                            } else {
                                // Only item.title comes from the item; the other arguments to
                                // ScheduleHeader are fixed. A header item also suppresses the
                                // separator of the game or bye row just before it.
                                ScheduleHeader(0, 1, composer, null, item.title)
                            }
                        },
                        true
                    )
                )

                is GameItem -> (lazyListScope as androidx.compose.foundation.lazy.h_2).p(
                    item.key,
                    "game",
                    androidx.compose.runtime.internal.b_2(
                        -1960367557,
                        { _: androidx.compose.foundation.lazy.b_2, composer: j_2, changed: Int ->
                            if ((changed and 0x51) == 16 && (composer as androidx.compose.runtime.n_2).B()) {
                                composer.P()
                            } else {
                                // Separator example: for [GameItem, HeaderItem, GameItem], the
                                // first game gets false and the last gets true. Past the end,
                                // getOrNull returns null, and null is not a HeaderItem.
                                GameRow(
                                    modifier = itemModifier,
                                    state = item,
                                    showSeparator = state.items.getOrNull(index + 1) !is HeaderItem,
                                    onGameTap = onGameTap,
                                    onAlarmTap = onAlarmTap,
                                    116,
                                    composer,
                                    196608,
                                    0
                                )
                            }
                        },
                        true
                    )
                )

                is ByeItem -> (lazyListScope as androidx.compose.foundation.lazy.h_2).p(
                    item.key,
                    "bye",
                    androidx.compose.runtime.internal.b_2(
                        690650970,
                        { _: androidx.compose.foundation.lazy.b_2, composer: j_2, changed: Int ->
                            if ((changed and 0x51) == 16 && (composer as androidx.compose.runtime.n_2).B()) {
                                composer.P()
                            } else {
                                // Bye rows follow the same next-item separator rule as game rows.
                                // They always pass k_2.b as modifier and hand itemModifier over as
                                // a separate argument.
                                ByeRow(
                                    modifier = androidx.compose.ui.k_2.b,
                                    itemModifier = itemModifier,
                                    text = item.text,
                                    showSeparator = state.items.getOrNull(index + 1) !is HeaderItem,
                                    116,
                                    composer,
                                    24582
                                )
                            }
                        },
                        true
                    )
                )

                is CalendarHeaderItem -> (lazyListScope as androidx.compose.foundation.lazy.h_2).q(
                    item.key,
                    "cal-header",
                    androidx.compose.runtime.internal.b_2(
                        -161766532,
                        { _: androidx.compose.foundation.lazy.b_2, composer: j_2, changed: Int ->
                            if ((changed and 0x51) == 16 && (composer as androidx.compose.runtime.n_2).B()) {
                                composer.P()
                            } else {
                                // Calendar headers receive the item itself with a changed value of
                                // 0 and no handlers.
                                CalendarHeader(item, composer, 0)
                            }
                        },
                        true
                    )
                )

                is CalendarWeekItem -> (lazyListScope as androidx.compose.foundation.lazy.h_2).p(
                    item.key,
                    "cal-week",
                    androidx.compose.runtime.internal.b_2(
                        1697720728,
                        { _: androidx.compose.foundation.lazy.b_2, composer: j_2, changed: Int ->
                            if ((changed and 0x51) == 16 && (composer as androidx.compose.runtime.n_2).B()) {
                                composer.P()
                            } else {
                                // Week rows also receive onDayTap, so a tap on a day leaves
                                // through the handler captured when this object was built.
                                CalendarWeek(item, onDayTap, composer, 0)
                            }
                        },
                        true
                    )
                )

                is CalendarLineItem -> (lazyListScope as androidx.compose.foundation.lazy.h_2).p(
                    item.key,
                    "cal-line",
                    CalendarLineSingletons.calendarLine
                )
            }
        }
    }
}
