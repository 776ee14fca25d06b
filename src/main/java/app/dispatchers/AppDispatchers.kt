package app.dispatchers

/** The graph's name for [app.coroutines.AppDispatchers]. */
typealias AppDispatchers = app.coroutines.AppDispatchers
