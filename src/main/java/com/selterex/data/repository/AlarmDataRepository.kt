/*
 * Keeps an in-memory map of alarms keyed by id, loaded from the data source when the object is
 * built, and keeps it in step with storage and the push notification service. Each mutating call
 * first needs a non-blank push token and sends the whole resulting alarm set to the push service.
 * Storage and cache change only once that push succeeds in saveAlarm and removeAllAlarms. Cache
 * changes are announced through the app notification source with the changed ids, and save
 * outcomes go out as notifications rather than return values.
 */
package com.selterex.data.repository

import com.selterex.domain.model.alarm.Alarm
import com.selterex.domain.model.alarm.AlarmSave
import com.selterex.domain.model.alarm.Alarmable
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.settings.AlarmNotification
import com.selterex.domain.model.settings.AlarmSaveNotification
import com.selterex.domain.usecase.AppConfig
import com.selterex.domain.usecase.AppNotificationSource
import com.selterex.domain.usecase.TeamProvider

import util.Logger
import util.changedIds

import repositories.AlarmRepository
import repositories.GameRepository
import repositories.PushTokenRepository
import repositories.latestPushToken

import datasource.AlarmDataSource

import push.PushNotificationService

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

import org.joda.time.LocalDate

class AlarmDataRepository(
    private val alarmDataSource: AlarmDataSource,
    private val appNotification: AppNotificationSource,
    private val teamProvider: TeamProvider,
    private val gameRepository: GameRepository,
    private val pushTokenRepository: PushTokenRepository,
    private val loggerConfiguration: AppConfig,
    private val pushNotificationService: PushNotificationService
) : AlarmRepository, CoroutineScope {

    /**
     * Each read builds a fresh context of the IO dispatcher plus a name, with no Job attached.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + CoroutineName("AlarmDataRepository")

    /**
     * Held only by saveAlarm around its read of the cache, the push and the write, so two
     * concurrent saves can't both build from one snapshot and lose each other's change.
     */
    private val saveMutex = Mutex()

    private fun loggerTag(): String {
        return loggerConfiguration.tag
    }

    /**
     * A missing or blank token clears the stored token and yields null, which every caller treats
     * as a reason to skip syncing.
     */
    private fun currentPushToken(): String? {
        val token = pushTokenRepository.latestPushToken()
        if (token?.token.isNullOrBlank()) {
            pushTokenRepository.clearToken()
            return null
        }
        return pushTokenRepository.latestPushToken()?.token
    }

    /**
     * Loaded by blocking the constructing thread on getAll; for duplicate ids associateBy keeps
     * the last alarm.
     */
    private var alarms: Map<String, Alarm> = runBlocking {
        alarmDataSource.getAll().associateBy {
            it.id
        }
    }

    private fun publishAlarms(value: Map<String, Alarm>) {
        // The cache is replaced before the notification is launched, so listeners that read
        // getAlarms see the new map; the launch is not awaited.
        val changed = alarms.keys.changedIds(value.keys)
        alarms = value
        CoroutineScope(Dispatchers.IO).launch {
            appNotification.publish(AlarmNotification(changed))
        }
    }

    fun getAlarms() = alarms

    override suspend fun updateAllAlarms(leagueId: Int) {
        withContext(Dispatchers.IO) {
            // An empty cache or a missing token ends the refresh silently.
            if (getAlarms().isEmpty()) return@withContext
            val token = currentPushToken()
            if (token == null) return@withContext
            runCatching {
                val toRemove = mutableSetOf<String>()
                val yesterdays = LocalDate.now().minusDays(1)
                // Alarms whose game is gone, or finished before yesterday, are dropped
                getAlarms().forEach {
                    // Alarms without a game id are never removed here.
                    val gameId = it.value.gameId ?: return@forEach
                    val game = gameRepository.getGame(gameId)
                    // && binds tighter than ||, so a missing game is always dropped; with today at
                    // day 10, a complete game on day 8 goes, one on day 9 stays since 9 < 9 is
                    // false.
                    if (game == null || game.startDay < yesterdays && (game.isComplete() || game.isCancelled())) {
                        toRemove.add(it.value.id)
                    }
                }
                // Storage is pruned before the push, and the push gets what storage holds
                // afterwards; its boolean response is not checked, and any exception is logged and
                // leaves the cache unchanged.
                alarmDataSource.deleteAlarms(toRemove)
                val all = alarmDataSource.getAll()
                Logger.info(this, "push token present: ${pushTokenRepository.latestPushToken() != null}")
                pushNotificationService.update(
                    token = token,
                    leagueId = leagueId,
                    logTag = loggerTag(),
                    alarms = all
                )
                all
            }.onSuccess { all ->
                publishAlarms(all.associateBy { it.id })
            }.onFailure { throwable ->
                Logger.error(this, throwable)
            }
        }
    }

    override fun getAlarm(alarmId: String): Alarm? {
        return alarms[alarmId]
    }

    /**
     * A null id counts as no alarm.
     */
    override fun hasAlarm(alarmId: String?): Boolean {
        return alarmId != null && getAlarms().containsKey(alarmId)
    }

    override suspend fun saveAlarm(
        alarm: Alarm,
        alarmable: Alarmable,
        saveIfEmpty: Boolean,
        leagueId: Int,
        alarmSave: AlarmSave
    ) {
        withContext(Dispatchers.IO) {
            Logger.debug(this, "saveAlarm: $alarm")
            val token = currentPushToken()
            if (token == null) {
                appNotification.publish(AlarmSaveNotification(false, alarmSave))
                return@withContext
            }
            val result = saveMutex.withLock { runCatching {
                // An alarm with no notifications and saveIfEmpty false is removed instead; with
                // saveIfEmpty true it is kept as an empty alarm.
                val shouldSave =
                    alarm.hasAnyNotification || saveIfEmpty
                val updatedAlarms = if (shouldSave) {
                    getAlarms() + (alarm.id to alarm)
                } else {
                    getAlarms() - alarm.id
                }
                // The push gets the full set, not just this alarm, so its reply covers every
                // alarm.
                val response = pushNotificationService.update(
                    token = token,
                    leagueId = leagueId,
                    logTag = loggerTag(),
                    alarms = updatedAlarms.values
                )
                if (response) {
                    if (shouldSave) {
                        alarmDataSource.saveAlarms(listOf(alarm))
                    } else {
                        alarmDataSource.deleteAlarm(alarm.id)
                    }
                    // The cache is published after the storage write, so a throwing write leaves
                    // the cache as it was.
                    publishAlarms(updatedAlarms)
                    true
                } else {
                    false
                }
            }.getOrElse {
                Logger.error(this, it)
                false
            } }
            // Sent after the lock is released, with true only when push, write and cache update
            // all went through.
            appNotification.publish(AlarmSaveNotification(result, alarmSave))
        }
    }

    /**
     * Returns false without a token, on a rejected push or on any exception; only a true push
     * response wipes storage and the cache.
     */
    override suspend fun removeAllAlarms(leagueId: Int): Boolean = withContext(Dispatchers.IO) {
        val token = currentPushToken()
        if (token == null) return@withContext false
        val result = runCatching {
            val response = pushNotificationService.update(
                token = token,
                leagueId = leagueId,
                logTag = loggerTag(),
                alarms = emptyList()
            )
            if (response) {
                alarmDataSource.deleteAll()
                publishAlarms(emptyMap())
                true
            } else {
                false
            }
        }.getOrElse {
            Logger.error(this, it)
            false
        }
        result
    }

    override fun hasNotification(alarmable: Alarmable): Boolean {
        // If the game has its own alarm with no notifications the home team is skipped, but the
        // away team's alarm still makes this true.
        if (alarmable is Game) {
            // Without an own alarm the game falls back to its home team's alarm; the away team is checked last
            val alarmHasNotification = getAlarm(alarmable.alarmId)?.hasAnyNotification
                ?: hasAlarm(teamProvider.team(alarmable.homeId)?.alarmId)
            return alarmHasNotification || hasAlarm(
                teamProvider.team(
                    alarmable.awayId
                )?.alarmId
            )
        }
        // For other alarmables only the presence of an alarm counts, not whether it has any
        // notification.
        return hasAlarm(alarmable.alarmId)
    }
}
