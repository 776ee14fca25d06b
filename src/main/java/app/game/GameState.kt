package app.game

import app.list.ItemList
import a9.GameCardState
import com.selterex.domain.model.game.GameTab
import team.screen.FootballFieldState
import team.screen.TopBarState

/**
 * Top bar, football field and last play may be null; header and tabs are always set.
 */
data class GameState(
    val gameHeaderState: GameCardState,
    val topBarState: TopBarState?,
    val initialTab: GameTab,
    val tabs: ItemList<GameTab>,
    val footballFieldState: FootballFieldState?,
    val lastPlay: String?,
)
