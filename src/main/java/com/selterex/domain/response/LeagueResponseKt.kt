package com.selterex.domain.response

import com.selterex.domain.model.league.League

/** The league without its week list. */
val LeagueResponse.toLeague: League
    get() = League(id, name, shortName, season, sport, preSeasonStart, regularSeasonStart, postSeasonStart, postSeasonEnd)
