package com.selterex.domain.repository

/** The compose view models' name of the program's team repository (as [com.selterex.domain.usecase.TeamProvider]). */
typealias TeamRepository = app.repository.TeamRepository
