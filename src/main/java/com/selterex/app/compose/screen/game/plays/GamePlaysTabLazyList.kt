/*
 * Turns the flat list in GamePlaysState into lazy-list entries, picking the row composable by each
 * item's runtime type across football, baseball, hockey and basketball. The order of state.plays
 * is the on-screen order, so each sport's header must come before the rows it heads. Every row
 * gets its key from the item and a content type string, which the lazy list uses to reuse
 * compositions between rows of the same type.
 */
package com.selterex.app.compose.screen.game.plays

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.selterex.app.compose.screen.game.plays.baseball.BaseballInningHeader
import com.selterex.app.compose.screen.game.plays.baseball.BaseballPitch
import com.selterex.app.compose.screen.game.plays.baseball.BaseballPlateInfo
import com.selterex.app.compose.screen.game.plays.baseball.BaseballPlay
import com.selterex.app.compose.screen.game.plays.basketball.BasketballHeader
import com.selterex.app.compose.screen.game.plays.basketball.BasketballPlay
import com.selterex.app.compose.screen.game.plays.football.FootballHeader
import com.selterex.app.compose.screen.game.plays.football.FootballPlay
import com.selterex.app.compose.screen.game.plays.hockey.HockeyHeader
import com.selterex.app.compose.screen.game.plays.hockey.HockeyPlay
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

// Headers are sticky; every other row is a plain item with its own content type.
internal class GamePlaysTabLazyList(
    private val state: GamePlaysState,
) : Lambda<Unit>(1), Function1<LazyListScope, Unit> {
    /**
     * The opt-in is needed because stickyHeader is an experimental Foundation API.
     */
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(lazyListScope: LazyListScope) {
        // Keys must be unique across the whole list, because the lazy list rejects duplicate keys;
        // an item whose type matches no branch adds no row.
        state.plays.forEach { item ->
            when (item) {
                is FootballHeaderItem -> lazyListScope.stickyHeader(item.key, "header") { FootballHeader(item) }
                is FootballPlayItem -> lazyListScope.item(item.key, "play") {
                    FootballPlay(item, a(Modifier))
                }
                is InningState -> lazyListScope.stickyHeader(item.key, "header") { BaseballInningHeader(item) }
                is PlateInfoState -> lazyListScope.item(item.key, "plate") {
                    // Plate info and pitches get their own content types, so their compositions
                    // are reused only among rows of the same kind.
                    BaseballPlateInfo(item, a(Modifier))
                }
                is PitchState -> lazyListScope.item(item.key, "pitch") {
                    BaseballPitch(item, a(Modifier))
                }
                is BaseballPlayState -> lazyListScope.item(item.key, "play") {
                    // Baseball plays share the "play" content type with the other sports' play
                    // rows, so any of those rows may reuse one another's composition.
                    BaseballPlay(item, a(Modifier))
                }
                is HockeyHeaderItem -> lazyListScope.stickyHeader(item.key, "header") { HockeyHeader(item) }
                is HockeyPlayItem -> lazyListScope.item(item.key, "play") {
                    HockeyPlay(item, a(Modifier))
                }
                is BasketballHeaderItem -> lazyListScope.stickyHeader(item.key, "header") { BasketballHeader(item) }
                is BasketballPlayItem -> lazyListScope.item(item.key, "play") {
                    BasketballPlay(item, a(Modifier))
                }
            }
        }
    }
}
