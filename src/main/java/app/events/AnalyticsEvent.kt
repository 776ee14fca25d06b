package app.events

/** The analytics name of [Destination], the base of every event. */
typealias AnalyticsEvent = Destination
