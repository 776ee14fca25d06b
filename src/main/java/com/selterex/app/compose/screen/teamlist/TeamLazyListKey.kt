/*
 * Returns the key of the team item at a list index.
 */
package com.selterex.app.compose.screen.teamlist

import app.teamlist.TeamListState

class TeamLazyListKey(private val state: TeamListState) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return state.items[index].key
    }
}
