package app.analytics

/** The graph's name for [app.analytics2.AnalyticsListener]. */
typealias AnalyticsTracker = app.analytics2.AnalyticsListener
