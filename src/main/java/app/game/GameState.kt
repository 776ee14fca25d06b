package app.game

import a9.GameCardState
import com.selterex.domain.model.game.GameTab
import kotlinx.collections.immutable.ImmutableList
import team.screen.FootballFieldState
import team.screen.TopBarState

/**
 * Top bar, football field and last play may be null; header and tabs are always set.
 */
data class GameState(
    val gameHeaderState: GameCardState,
    val topBarState: TopBarState?,
    val initialTab: GameTab,
    val tabs: ImmutableList<GameTab>,
    val footballFieldState: FootballFieldState?,
    val lastPlay: String?,
)
