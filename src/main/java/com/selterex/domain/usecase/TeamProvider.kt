package com.selterex.domain.usecase

/** The teams of the league, as the program's team repository holds them. */
typealias TeamProvider = app.repository.TeamRepository
