/*
 * Lists the two kinds of stat leader: players and teams.
 */
package com.selterex.app.viewmodel

enum class StatLeaderType {
    Player,
    Team,
}
