package app.startup

import app.logging.logDebug
import app.logging.logTag
import com.selterex.domain.model.app.hasWeeklySchedule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * isNfl is an out-parameter: it holds loadSchedule's result once this block has run.
 */
fun AppInitializer.ScheduleLoadJob(isNfl: Ref.ObjectRef<Boolean>): suspend CoroutineScope.() -> Unit = {
    val scheduleStartTime = System.currentTimeMillis()

    leagueRepository.refresh()

    isNfl.element = refreshCoordinator.loadSchedule()

    // Runs on the application's background scope without blocking this task
    applicationBackgroundScope.launch(block = NotificationChannelSetup())

    // Weekly-schedule apps wait for the schedule weeks; others load them in the background
    if (!appInfo.app.hasWeeklySchedule) {
        // Not awaited, so the logged scheduleTask time excludes this load and the channel setup.
        applicationBackgroundScope.launch {
            scheduleRepository.loadScheduleWeeks()
        }
    } else {
        scheduleRepository.loadScheduleWeeks()
    }

    val scheduleEndTime = System.currentTimeMillis()
    val scheduleTime = scheduleEndTime - scheduleStartTime

    logDebug(logTag(this), "scheduleTask in $scheduleTime ms")
}
