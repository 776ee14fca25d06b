/*
 * Holds the repositories, config, favorites provider, tracker and background scope that schedule
 * jobs such as TeamDeepLinkJob read.
 */
package app.scores

import app.repository.TeamRepository
import app.analytics2.AnalyticsDispatcher
import app.repository.ScheduleFilterRepository
import kotlinx.coroutines.CoroutineScope

class ScheduleDependencies(val teamRepository: TeamRepository, val appConfig: AppConfig, val scheduleFilterRepository: ScheduleFilterRepository, val teamFavoritesProvider: TeamFavoritesProvider, val track: AnalyticsDispatcher, val applicationBackgroundScope: CoroutineScope)
