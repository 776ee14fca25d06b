package games

import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.isCompleteOrCancelled

/** A game under way lists its plays newest first; a finished one reads from the start. */
val Game.showMostRecentFirst: Boolean get() = !isCompleteOrCancelled
