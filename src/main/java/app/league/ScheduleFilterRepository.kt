package app.league

/** The graph's name (ids 22 and 23) for [app.repository.ScheduleFilterRepository]. */
typealias ScheduleFilterRepository = app.repository.ScheduleFilterRepository
