/*
 * Lists the possible scroll targets for a game list: the top, the next scheduled game, or none.
 */
package com.selterex.app.viewmodel

enum class GameListScrollTo {
    Top, NextScheduledGame, None
}
