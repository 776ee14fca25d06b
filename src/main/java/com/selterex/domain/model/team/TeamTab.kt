/*
 * Six team tabs, with ordinals in declaration order starting at Schedule.
 */
package com.selterex.domain.model.team

enum class TeamTab { Schedule, Standings, Stats, PlayerStats, News, Roster }
