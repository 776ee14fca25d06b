package app.game

import a9.GameCardState
import com.selterex.domain.model.game.GameTab
import app.ui.state.TopBarState
import kotlinx.collections.immutable.ImmutableList

/**
 * Football field and last play may be null; header, top bar and tabs are always set.
 */
data class GameState(
    val gameHeaderState: GameCardState,
    val topBarState: TopBarState,
    val initialTab: GameTab,
    val tabs: ImmutableList<GameTab>,
    val footballFieldState: FootballFieldState?,
    val lastPlay: String?,
)
