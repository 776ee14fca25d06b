/*
 * Picks a theme either from a fixed color or by team id.
 */
package com.selterex.domain.model.theme

sealed interface Theme {

    data class Color(val color: ThemeColor) : Theme

    data class Team(val teamId: Int) : Theme
}
