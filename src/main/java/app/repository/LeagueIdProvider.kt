package app.repository

import app.events.AppInfo

/** The graph's name for [AppInfo] where a league id is read from it (AppComponent.leagueIdProvider). */
typealias LeagueIdProvider = AppInfo
