/*
 * Fixed set of six screens, from schedule, game and team views to deep links.
 */
package com.selterex.domain.model.event

enum class EventScreen {
    Schedule, Game, Team, TeamList, TeamSchedule, DeepLink
}
