package com.selterex.domain.usecase

/** The app's settings and configuration, as the program keeps them. */
typealias AppConfig = app.scores.AppConfig
