/*
 * Runs one suspending job per instance. The constructor fixes an integer kind and a captured
 * target, and invoke maps that kind to one private method, which casts target and receiver to the
 * types it expects. For the kinds listed in invoke, the argument passed in replaces receiver
 * before dispatch, so those methods act on the invoking value. The other kinds use the receiver
 * given at construction. Jobs include image fetching, repository writes run on the repository's
 * own dispatcher or scope, gesture detection, text input, cursor blinking, lifecycle message
 * delivery and handling of loaded results. Most return Unit, and the ones declared Nothing never
 * return normally.
 */
package app.game.detail

import android.net.Uri
import android.os.Message
import android.os.RemoteException
import android.util.Log
import android.view.View
import androidx.lifecycle.viewModelScope
import api.LiveGamesSource
import api.RecordsSource
import coil3.decode.DataSource
import coil3.fetch.SourceFetchResult
import coil3.network.NetworkFetcher
import coil3.network.NetworkResponse
import com.selterex.domain.model.config.ModeSetting
import com.selterex.domain.model.news.NewsItems
import com.selterex.domain.response.RosterResponse
import com.sports.schedules.football.ncaa.R
import core.LifecycleClient
import core.Migrations
import core.QueueActor
import data.EventRepository
import data.RepositoryTaskLambda
import data.RepositoryUpdateLambda
import dependencies.SessionDependencies
import downloads.DownloadClient
import edits.EditTaskLambda
import events.ScrollRequest
import eventscreen.EventScreenRequest
import foundation.FoundationTaskLambda
import foundation.Interaction
import foundation.ScrollableListState
import gesture.GestureTaskLambda
import gestures.DragGestures
import gestures.TapGestures
import handlers.CancelHandlerLambda
import interaction.InteractionSource
import java.io.IOException
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import logging.Logger
import media.MediaLoader
import platform.InputScope
import platform.InputSessions
import platform.TextInputHost
import platform.ViewCompositionContext
import pointer.PointerScope
import pointer.RetryTaskLambda
import preferences.PreferenceEdits
import requests.Request
import roster.RosterViewModel
import runtime.FrameClocks
import runtime.FrameLambda
import runtime.Recomposer
import app.schedule.ScheduleViewModel
import screens.MainViewModel
import scrolling.ListScrolling
import selection.CursorBlink
import selection.InputNode
import selection.SelectionController
import selection.SelectionFrameCallback
import sessionstore.MessageTimeComparator
import sessionstore.SessionDatastore
import settings.DarkModeOption
import settings.PickerViewModel
import settings.SettingsLabels
import app.settings.SettingsViewModel
import settingscache.SettingsCache
import store.FlowCollectorLambda
import store.InitializerApi
import store.PredicateLambda
import store.StoreCore
import store.StoreOperation
import store.ValueHolder
import subscribers.CrashSubscriber
import tasks.TaskLambda
import app.zenrotia.ZenroTiaViewModel
import textinput.InputSessionHandle
import textrequest.InputRequest

/**
 * Suspend task shared by several components; [kind] selects the work, [target] is the
 * captured object and [receiver] the captured or invoking value.
 */
class SuspendTaskLambda(
    private var receiver: Any?,
    private val target: Any?,
    private val kind: Int,
) {
    /**
     * Starts with a null receiver, which invoke fills in for the kinds listed there.
     */
    constructor(target: Any?, kind: Int) : this(null, target, kind)

    /**
     * Each branch casts target and receiver, so a mismatched type throws ClassCastException. Every
     * kind above 28 reaches handleZenroTia, and those kinds also take the argument as receiver.
     * For example, kind 30 stores the argument and then reads it as a Result.
     */
    suspend fun invoke(argument: Any?): Any? {
        // These kinds take the invoking value as their receiver
        if (kind == 0 || kind == 4 || kind == 8 || kind == 9 || kind == 11 || kind == 17 ||
            kind == 22 || kind == 23 || kind == 27 || kind >= 29
        ) {
            // The field keeps this value after the call until a later invoke overwrites it. For
            // kinds not listed, the argument is not read at all.
            receiver = argument
        }
        return when (kind) {
            0 -> fetchNetworkSource()
            1 -> syncRepository()
            2 -> scrollToRequest()
            3 -> detectDrag()
            4 -> moveInstallDate()
            5 -> applyDarkMode()
            6 -> updatePicker()
            7 -> emitInteraction()
            8 -> handleSchedule()
            9 -> runMigrations()
            10 -> invokeWithValue()
            11 -> processOperation()
            12 -> consumeQueue()
            13 -> openUri()
            14 -> updateSessionId()
            15 -> sendLifecycleEvents()
            16 -> detectTaps()
            17 -> startInputSession()
            18 -> awaitRecomposerShutdown()
            19 -> collectShared()
            20 -> executeRequest()
            21 -> loadEventScreen()
            22 -> loadLiveGames()
            23 -> loadRecords()
            24 -> collectSelectionEvents()
            25 -> blinkCursor()
            26 -> startInput()
            27 -> handleRoster()
            28 -> updateSettingsCache()
            else -> handleZenroTia()
        }
    }

    private suspend fun fetchNetworkSource(): Any {
        val fetcher = target as NetworkFetcher
        val response = receiver as NetworkResponse
        // A response without a body fails here, before any image source is built.
        val body = response.body ?: throw IllegalStateException("body == null")
        val source = fetcher.toImageSource(body)
        // The mime type is derived from the fetcher's url together with the response headers.
        val mimeType = fetcher.getMimeType(fetcher.url, response.headers.a())
        return SourceFetchResult(source, mimeType, DataSource.NETWORK)
    }

    private suspend fun syncRepository(): Any {
        val repository = (receiver as MainViewModel).syncRepository
        // Suspends until the task finishes on the repository's dispatcher, so the caller resumes
        // only after the work is done.
        withContext(repository.dispatcher, TaskLambda(repository, null, 11))
        return Unit
    }

    private suspend fun scrollToRequest(): Any {
        val request = target as ScrollRequest
        val listState = receiver as ScrollableListState
        // The same request.index is applied twice, 50 ms apart, so the second call re-asserts the
        // position reached by the first.
        ListScrolling.scrollToIndex(listState, request.index)
        delay(50L)
        ListScrolling.scrollToIndex(listState, request.index)
        return Unit
    }

    private suspend fun detectDrag(): Any {
        DragGestures.detect(receiver as PointerScope, GestureTaskLambda(target, null, 0))
        return Unit
    }

    private suspend fun moveInstallDate(): Any {
        val repository = (target as SettingsViewModel).installRepository
        // The timestamp is now minus 30 days in epoch milliseconds. For a current time of X ms,
        // the value stored is X − 2,592,000,000.
        val installDate = Instant.now().minus(30L, ChronoUnit.DAYS).toEpochMilli()
        withContext(repository.dispatcher, RepositoryUpdateLambda(repository, installDate, null, 0))
        // Logged only after the repository write has completed on its dispatcher.
        Logger.print(Logger.tagOf(receiver), "*** APP INSTALL DATE MOVED")
        return Unit
    }

    private suspend fun applyDarkMode(): Any {
        val viewModel = receiver as SettingsViewModel
        val settingsRepository = viewModel.settingsRepository
        // Ordinal 0 gives Auto, 1 gives Night and 2 gives Day. Any other ordinal throws.
        val setting = when ((target as DarkModeOption).ordinal) {
            0 -> ModeSetting.Auto
            1 -> ModeSetting.Night
            2 -> ModeSetting.Day
            else -> throw NoWhenBranchMatchedException()
        }
        withContext(settingsRepository.dispatcher, RepositoryTaskLambda(settingsRepository, setting, null, 2))
        // The label is read back from the repository's modeSetting after the write, not from the
        // local setting, so the state shows what the repository holds.
        viewModel.mutableState.value = viewModel.state.value.copy(
            darkMode = SettingsLabels.darkModeOf(viewModel.settingsRepository.modeSetting)
        )
        return Unit
    }

    private suspend fun updatePicker(): Any {
        val repository = (receiver as PickerViewModel).repository
        // Runs on the repository scope's context rather than a dedicated dispatcher.
        withContext(repository.scope.coroutineContext, RepositoryTaskLambda(repository, target as String, null, 12))
        return Unit
    }

    private suspend fun emitInteraction(): Any {
        (receiver as InteractionSource).emit(target as Interaction)
        return Unit
    }

    private suspend fun handleSchedule(): Any {
        val result = receiver as Result<*>
        val viewModel = target as ScheduleViewModel
        val error = result.exceptionOrNull()
        // A success hands the value, cast to a List, to onGamesLoaded. A failure hands its
        // exception to onGamesFailed.
        if (error == null) {
            viewModel.onGamesLoaded(result.getOrNull() as List<*>)
        } else {
            viewModel.onGamesFailed(error)
        }
        return Unit
    }

    private suspend fun runMigrations(): Any {
        Migrations.apply(target as List<*>, receiver as InitializerApi)
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun invokeWithValue(): Any? {
        // Unchecked cast: the receiver must be a one-argument suspend function. Its return value
        // becomes invoke's result.
        val block = receiver as suspend (Any?) -> Any?
        return block((target as ValueHolder).value)
    }

    private suspend fun processOperation(): Any {
        (target as StoreCore).process(receiver as StoreOperation)
        return Unit
    }

    private suspend fun consumeQueue(): Any {
        val actor = target as QueueActor
        // The pending count must be positive on entry, otherwise check throws
        // IllegalStateException.
        check(actor.remainingMessages.value.get() > 0)
        do {
            // Throws CancellationException if the actor's scope was cancelled, so no further
            // message is received.
            actor.scope.coroutineContext.ensureActive()
            val consumer = actor.consumer as SuspendTaskLambda
            // Suspends while the queue is empty. Each message goes to the actor's consumer, which
            // is itself a SuspendTaskLambda.
            val message = actor.messageQueue.receive()
            consumer.invoke(message)
        } while (actor.remainingMessages.value.decrementAndGet() != 0)
        return Unit
    }

    private suspend fun openUri(): Any {
        (receiver as MediaLoader).uriHandler.open(target as Uri)
        return Unit
    }

    private suspend fun updateSessionId(): Any {
        try {
            // Only IOException is caught and logged. Any other exception propagates to the caller.
            PreferenceEdits.edit((receiver as SessionDatastore).dataStore, EditTaskLambda(target as String, null, 4))
        } catch (e: IOException) {
            Log.w("FirebaseSessionsRepo", "Failed to update session Id: " + e)
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun sendLifecycleEvents(): Any {
        val messages = target as ArrayList<Message>
        val client = receiver as LifecycleClient
        val subscribers = SessionDependencies.registeredSubscribers() as Map<*, *>
        // Nothing is sent or queued when no subscriber is registered or none has collection
        // enabled. Both cases only log.
        if (subscribers.isEmpty()) {
            Log.d(
                "SessionLifecycleClient",
                "Sessions SDK did not have any dependent SDKs register as dependencies. Events will not be sent."
            )
        } else if (subscribers.values.none { (it as CrashSubscriber).arbiter.isCollectionEnabled() }) {
            Log.d("SessionLifecycleClient", "Data Collection is disabled for all subscribers. Skipping this Event")
        } else {
            // Takes the latest message for each of the two codes, drops missing ones and orders
            // them by time, so at most two messages are handled.
            val latest = listOf(client.latestByCode(messages, 2), client.latestByCode(messages, 1))
                .filterNotNull()
                .sortedWith(MessageTimeComparator())
            for (message in latest) {
                // With no bound service, the message is queued instead of sent.
                if (client.service != null) {
                    try {
                        Log.d("SessionLifecycleClient", "Sending lifecycle " + message.what + " to service")
                        client.service?.send(message)
                    } catch (e: RemoteException) {
                        Log.w("SessionLifecycleClient", "Unable to deliver message: " + message.what, e)
                        // A failed delivery is queued rather than dropped.
                        client.queueMessage(message)
                    }
                } else {
                    client.queueMessage(message)
                }
            }
        }
        return Unit
    }

    private suspend fun detectTaps(): Any {
        TapGestures.detect(receiver as PointerScope, TouchHandlerLambda(target, 1))
        return Unit
    }

    private suspend fun startInputSession(): Nothing {
        val inputScope = receiver as InputScope
        val host = target as TextInputHost
        // The continuation is never resumed, so this suspends until cancelled. The session is
        // started and its handle stored beforehand, and cancellation runs the CancelHandlerLambda
        // with the scope and host.
        suspendCancellableCoroutine<Nothing> { continuation ->
            val service = host.inputService
            val session = service.session
            session.start()
            service.currentSession.set(InputSessionHandle(service, session))
            continuation.invokeOnCancellation(CancelHandlerLambda(16, inputScope, host))
        }
    }

    private suspend fun awaitRecomposerShutdown(): Any {
        val recomposer = receiver as Recomposer
        val view = target as View
        try {
            // Suspends until the recomposer's state satisfies the predicate. The finally block
            // runs both on completion and on cancellation.
            recomposer.state.first(PredicateLambda(2, 3, null))
        } finally {
            // The tag is cleared only if it still points at this recomposer, so a context set
            // later by another recomposer is left in place.
            if (ViewCompositionContext.get(view) === recomposer) {
                view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
            }
        }
        return Unit
    }

    private suspend fun collectShared(): Nothing {
        (receiver as SharedFlow<*>).collect(FlowCollectorLambda(target, 2))
    }

    private suspend fun executeRequest(): Any? {
        // The executor's result is returned unchanged as invoke's result.
        return (receiver as DownloadClient).executor.execute(target as Request)
    }

    private suspend fun loadEventScreen(): Any {
        val repository = receiver as EventRepository
        val request = target as EventScreenRequest
        withContext(
            repository.dispatcher,
            FoundationTaskLambda(repository, request.eventId, request.screen, null, 9)
        )
        return Unit
    }

    private suspend fun loadLiveGames(): Any {
        val source = target as LiveGamesSource
        // Returns a Result: a failure from the api call becomes its exception instead of being
        // thrown here.
        return runCatching { source.api.liveGames() }
    }

    private suspend fun loadRecords(): Any {
        val source = target as RecordsSource
        return runCatching { source.api.records() }
    }

    private suspend fun collectSelectionEvents(): Any {
        // Waits for one frame from the context's frame clock before reading events. When events()
        // is null, nothing is collected and the method returns.
        FrameClocks.clockOf(currentCoroutineContext())
            .awaitFrame(FrameLambda(0, SelectionFrameCallback.DEFAULT))
        val events = (receiver as SelectionController).events()
        if (events != null) {
            events.collect(FlowCollectorLambda(target, 4))
        }
        return Unit
    }

    private suspend fun blinkCursor(): Nothing {
        val cursor = target as CursorBlink
        // Cancelling and joining the previous blink job first means only one loop writes the alpha
        // at a time.
        val previousJob = receiver as Job?
        if (previousJob != null) {
            previousJob.cancel()
            previousJob.join()
        }
        try {
            cursor.alpha.set(1.0F)
            if (!cursor.blinking) {
                // When not blinking, the cursor stays fully visible until the job is cancelled.
                awaitCancellation()
            }
            // The cursor stays visible for 500 ms, then alternates hidden and visible every 500
            // ms, which makes one full cycle per second.
            delay(500L)
            while (true) {
                cursor.alpha.set(0.0F)
                delay(500L)
                cursor.alpha.set(1.0F)
                delay(500L)
            }
        } catch (e: Throwable) {
            // On any exit, including cancellation, the cursor is hidden before the throwable is
            // rethrown.
            cursor.alpha.set(0.0F)
            throw e
        }
    }

    private suspend fun startInput(): Nothing {
        InputSessions.start(receiver as InputNode, target as InputRequest)
    }

    private suspend fun handleRoster(): Any {
        val result = receiver as Result<*>
        val viewModel = target as RosterViewModel
        val error = result.exceptionOrNull()
        if (error == null) {
            viewModel.onRosterLoaded(result.getOrNull() as RosterResponse)
        } else {
            Logger.log(4, "onRosterFailed", error, Logger.tagOf(viewModel))
            // The error message is shown only when no items are displayed, so previously loaded
            // items stay visible.
            if (viewModel.state.value.items.isEmpty()) {
                viewModel.mutableState.value = viewModel.mutableState.value.withMessage(viewModel.errorMessage)
            }
            // The retry is launched in viewModelScope and runs independently; this method returns
            // without waiting for it.
            viewModel.viewModelScope.launch(block = RetryTaskLambda(viewModel, null, 13))
        }
        return Unit
    }

    private suspend fun updateSettingsCache(): Any {
        val cache = target as SettingsCache
        // Reads only the first emission of the store's data, which is the current preferences, and
        // then stops collecting.
        val preferences = cache.dataStore.data.first()
        cache.updateConfigs(preferences.snapshot())
        return Unit
    }

    private suspend fun handleZenroTia(): Any {
        val result = receiver as Result<*>
        val viewModel = target as ZenroTiaViewModel
        val error = result.exceptionOrNull()
        if (error == null) {
            viewModel.setNews((result.getOrNull() as NewsItems).zenroTia)
        } else {
            Logger.log(6, null, error, Logger.tagOf(viewModel))
            // On failure the news list is cleared to empty before a refresh is requested.
            viewModel.setNews(emptyList())
            viewModel.refreshController.refresh()
        }
        return Unit
    }
}
