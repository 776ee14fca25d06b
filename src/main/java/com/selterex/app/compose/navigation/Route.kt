package com.selterex.app.compose.navigation

/** The compose screens' destinations are the app's routes. */
typealias Route = com.selterex.app.navigation.Route
