package app.info

/** The graph's name (id 32) for [app.events.ScheduleRepository]. */
typealias ScheduleRepository = app.events.ScheduleRepository
