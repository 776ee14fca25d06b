/*
 * Runs the bodies of many small two-argument suspend lambdas through one class. The constructor
 * fixes kind, the captured argument and the receiver, create copies them into a fresh instance for
 * each call, and invoke starts that instance with a successful Unit result. invokeSuspend branches
 * first on kind and then on label, so each body works as a small state machine. It sets label
 * before every suspending call and returns COROUTINE_SUSPENDED when that call does; on resumption
 * it reads the call's outcome from result and gets back from receiver any object it still needs.
 * The bodies persist settings and report them to analytics, request consent information, send a
 * remote request, set screen orientation, load preferences, selection, schedule and live game
 * data, and handle time zone, tips, sessions, network and popup position.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package core

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.datastore.preferences.protobuf.j0_2
import androidx.glance.session.SessionWorker
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.selterex.domain.model.config.ModeSetting
import com.selterex.domain.model.config.BririRoFilter
import com.selterex.domain.model.config.TeamScheduleType
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.startDay
import com.selterex.domain.model.theme.Theme
import data.PreferencesRepositoryImpl
import data.PreferencesTask
import data.SelectionUpdateTask
import data.SettingsRepositoryImpl
import detail.DetailStates
import flows.TransformingFlow
import gamedetail.GameDetailState
import app.game.GameDetailViewModel
import handlers.SharedHandler
import java.time.LocalDate
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import lambdas.CapturingAction
import live.LiveGamesPollTask
import live.LiveGamesService
import local.ScheduleLoadTask
import local.ScheduleTask
import logging.DebugLog
import remote.RemoteClient
import remote.RemoteTask
import requests.RequestSpec
import app.repository.GameRepository
import schedule.ScheduleStateHolder
import schedule.SettingUpdateTask
import selection.SelectionLoadTask
import selection.SelectionState
import selection.SelectionViewModel
import storage.ConsentFailureHandler
import storage.KeyValueStore
import tasks.TipTask
import ui.AutoDismissController
import util.Dates

/**
 * Several suspend lambda bodies merged into one class; [kind] selects the
 * body that [invokeSuspend] runs. [argument] holds a captured value;
 * [receiver] holds another captured value or the lambda's parameter and
 * also carries state across a suspension.
 */
class FetchScheduleContinuation(
    receiver: Any?,
    val argument: Any?,
    completion: Continuation<*>?,
    val kind: Int
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * Mutable on purpose. At label 0 it holds the captured object or the invocation parameter,
     * depending on kind. Several bodies then overwrite it with whatever they need after the next
     * suspension, as kind 8 does with the client, because locals do not survive a return of
     * COROUTINE_SUSPENDED. Some bodies set it to null before a call whose resumption needs nothing
     * from it.
     */
    var receiver: Any? = receiver

    /** The spot within the function body this call resumes at. */
    var label: Int = 0

    /**
     * Leaves receiver null. create uses it for kinds that fill receiver later or never read a
     * captured receiver, and kind 15 uses it to build a kind-14 instance with no completion.
     */
    constructor(argument: Any?, completion: Continuation<*>?, kind: Int) : this(null, argument, completion, kind)

    /**
     * Each invocation needs its own instance, because label and receiver change while a body runs
     * and must not leak between calls. For 6, 14, 16, 23 and 24 the first invoke argument replaces
     * receiver; for example, kind 6 invoked with a ProducerScope finds that scope in receiver at
     * label 0. Every other kind ignores value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        when (kind) {
            // These bodies take the lambda's parameter.
            6, 14, 16, 23, 24 -> FetchScheduleContinuation(argument, completion, kind).also { it.receiver = value }
            // These bodies read all their inputs from argument, so the old receiver is dropped and
            // receiver starts null; it is used only as storage across suspensions.
            8, 9, 10, 11, 18, 19, 21, 28 -> FetchScheduleContinuation(argument, completion, kind)
            else -> FetchScheduleContinuation(receiver, argument, completion, kind)
        } as Continuation<Unit>

    /**
     * p2 is the caller's continuation and becomes the completion of the new instance. Starting
     * with Result.success(Unit) means the throwOnFailure call at label 0 never throws. The return
     * value is either the body's result or COROUTINE_SUSPENDED, which is passed straight through
     * to the caller.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as FetchScheduleContinuation).invokeSuspend(Result.success(Unit))

    /**
     * On resumption, result carries the outcome of the call that suspended. throwOnFailure
     * rethrows that call's exception inside the body, so no later step of that body runs. A label
     * that a body does not expect throws IllegalStateException.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            // Kind 0 returns true only when SettingsTask with mode 1 yields true and the game's
            // start day is today. Because && short-circuits, Dates.isToday is not evaluated when
            // the flag is false. For example, a flag of true with a game starting today gives
            // true, while a flag of false gives false whatever the date.
            0 -> {
                val value: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val settings = receiver as SettingsManager
                        label = 1
                        // label is set to 1 before the call, so if the call suspends, resumption
                        // enters branch 1 and reads the flag from result.value instead of running
                        // the task again.
                        value = Rb.A_2.L(settings.ioContext, SettingsTask(settings, null, 1), this)
                        if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        result.throwOnFailure()
                        value = result.value
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return (value as Boolean) && Dates.isToday((argument as Game).startDay)
            }

            // Kind 1 stores the given id set by running SelectionUpdateTask with mode 0 on the
            // repository's ioContext. The repository must be a SettingsRepositoryImpl, otherwise
            // the cast throws ClassCastException.
            1 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val repository = (receiver as SettingsManager).settingsRepository
                        val ids = argument as Set<*>
                        label = 1
                        val impl = repository as SettingsRepositoryImpl
                        if (Rb.A_2.L(impl.ioContext, SelectionUpdateTask(impl, ids, null, 0), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    // The write has finished, so resumption only needs to surface a failure before
                    // returning Unit.
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Kind 2 assigns the mode in memory before the write starts, so settings.mode holds
            // the new value even if the write fails later. Because throwOnFailure rethrows first,
            // the analytics property is recorded only after a successful write. mode and settings
            // are re-read from argument and receiver on every entry, which is possible because
            // this body never overwrites receiver.
            2 -> {
                val mode = argument as ModeSetting
                val settings = receiver as SettingsManager
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        settings.mode = mode
                        val repository = settings.settingsRepository
                        label = 1
                        val impl = repository as SettingsRepositoryImpl
                        if (Rb.A_2.L(impl.ioContext, SettingUpdateTask(impl, mode, null, 10), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Reached both when the update finished without suspending and after resumption at
                // label 1.
                settings.analytics.setUserProperty("mode", mode.key)
                return Unit
            }

            // Kind 3 only persists the filter, using mode 11. Unlike kinds 2 and 5 it sets nothing
            // in memory, and it sends nothing to analytics.
            3 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val repository = (receiver as SettingsManager).settingsRepository
                        val filter = argument as BririRoFilter
                        label = 1
                        val impl = repository as SettingsRepositoryImpl
                        if (Rb.A_2.L(impl.ioContext, SettingUpdateTask(impl, filter, null, 11), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Kind 4 persists the schedule type with mode 12 without first storing it in memory.
            // It then reports the type's key as the "team_schedule" user property, which happens
            // only after a successful write.
            4 -> {
                val scheduleType = argument as TeamScheduleType
                val settings = receiver as SettingsManager
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val repository = settings.settingsRepository
                        label = 1
                        val impl = repository as SettingsRepositoryImpl
                        if (Rb.A_2.L(impl.ioContext, SettingUpdateTask(impl, scheduleType, null, 12), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                settings.analytics.setUserProperty("team_schedule", scheduleType.key)
                return Unit
            }

            // Kind 5 updates the in-memory theme first and then persists it with mode 13. It
            // records no analytics.
            5 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val settings = receiver as SettingsManager
                        val theme = argument as Theme
                        settings.theme = theme
                        val repository = settings.settingsRepository
                        label = 1
                        val impl = repository as SettingsRepositoryImpl
                        if (Rb.A_2.L(impl.ioContext, SettingUpdateTask(impl, theme, null, 13), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Kind 6 runs with the ProducerScope handed to invoke. It registers a callback built
            // from the monitor and that scope, then suspends in j0_2.l with the scope and a
            // CapturingAction holding the monitor and the callback. Registration comes before the
            // wait, so the callback is active for the whole time the body is suspended.
            6 -> {
                val monitor = argument as NetworkMonitor
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val scope = receiver as ProducerScope<*>
                        val callback = NetworkMonitorCallback(monitor, scope)
                        monitor.connectivityManager.registerNetworkCallback(monitor.networkRequest, callback)
                        // Unregisters the callback once the channel closes.
                        val unregister = CapturingAction(15, monitor, callback)
                        // Nothing after resumption needs the scope, so the reference is dropped
                        // while the body waits.
                        receiver = null
                        label = 1
                        if (j0_2.l(scope, unregister, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Kind 7 asks the User Messaging Platform for updated consent information. The success
            // and failure listeners both receive the object built by Rb.k_2 around this
            // coroutine's intercepted continuation. If r() on that object returns
            // COROUTINE_SUSPENDED, the body waits until the continuation is resumed and then
            // finishes in branch 1, where a failure is rethrown.
            7 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val consentManager = receiver as ConsentManager
                        val activity = argument as c.k_2
                        label = 1
                        val cancellable = Rb.k_2(1, intercepted())
                        cancellable.s()
                        val consentInformation = UserMessagingPlatform.getConsentInformation(consentManager.context)
                        // The stored parameters must be a ConsentRequestParameters instance,
                        // otherwise the cast throws before any request is made.
                        val parameters = consentManager.requestParameters.value
                        consentInformation.requestConsentInfoUpdate(
                            activity,
                            parameters as ConsentRequestParameters,
                            SharedHandler(activity, consentManager, cancellable, 1),
                            ConsentFailureHandler(cancellable, consentManager)
                        )
                        if (cancellable.r() === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Kind 8 has two suspension points: buildRequest at label 1 and client.execute at
            // label 2. On the direct path, outcome is the value execute returned. After resumption
            // at label 2, result.value is first cast to Result and its value taken. On both paths
            // the body wraps outcome in a new Result.
            8 -> {
                val outcome: Any?
                if (label == 2) {
                    result.throwOnFailure()
                    outcome = (result.value as Result<Any?>).value
                } else {
                    val client: RemoteClient
                    val request: Any?
                    when (label) {
                        0 -> {
                            result.throwOnFailure()
                            val runner = argument as RequestRunner
                            client = runner.client
                            // The client is needed after buildRequest, so it is kept in receiver;
                            // branch 1 reads it back from there.
                            receiver = client
                            label = 1
                            request = RequestRunner.buildRequest(runner, this)
                            if (request === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        }
                        1 -> {
                            client = receiver as RemoteClient
                            result.throwOnFailure()
                            request = result.value
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // From here the client lives in a local variable, and no step after execute
                    // needs it, so receiver is cleared before the second suspension.
                    receiver = null
                    label = 2
                    outcome = client.execute(request as RequestSpec, this)
                    if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                return Result<Any?>(outcome)
            }

            // Kind 9 reads a value from the portrait-lock flow through Ub.Z_2.l while keeping the
            // activity in receiver. The activity and the settings come from the first and second
            // members of the KeyValueStore argument.
            9 -> {
                val activity: Activity
                val locked: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val store = argument as KeyValueStore
                        activity = store.first as c.k_2
                        val lockFlow = (store.second as SettingsManager).portraitLockFlow
                        receiver = activity
                        label = 1
                        locked = Ub.Z_2.l(lockFlow, this)
                        if (locked === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        activity = receiver as c.k_2
                        result.throwOnFailure()
                        locked = result.value
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The lock applies only when the value is exactly true. For example, a value of
                // true gives SCREEN_ORIENTATION_PORTRAIT, while false or null gives
                // SCREEN_ORIENTATION_UNSPECIFIED.
                activity.requestedOrientation =
                    if (locked != true) ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                return Unit
            }

            // Kind 10 makes three reads in order: the enabled flow (label 1), PreferencesTask mode
            // 15 (label 2) and PreferencesTask mode 5 (label 3). The loader is stored in receiver
            // before each one. The labelled run block lets resumption at label 2 skip the first
            // read, and label 3 finishes on its own.
            10 -> {
                var loader = argument as PreferencesLoader
                var secondary: Any? = null
                var secondaryTarget: PreferencesLoader? = null
                // Labels 2 and 3 resume past the first read.
                run firstRead@{
                    val enabled: Any?
                    val enabledTarget: PreferencesLoader
                    when (label) {
                        0 -> {
                            result.throwOnFailure()
                            val enabledFlow = (loader.preferencesRepository as PreferencesRepositoryImpl).enabledFlow
                            receiver = loader
                            label = 1
                            enabled = Ub.Z_2.l(enabledFlow, this)
                            // On the direct path the target is the loader just read from argument;
                            // after resumption at label 1 it comes from receiver.
                            if (enabled === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                            enabledTarget = loader
                        }
                        1 -> {
                            enabledTarget = receiver as PreferencesLoader
                            result.throwOnFailure()
                            enabled = result.value
                        }
                        // The secondary flag arrives as the resumed value, and the body jumps past
                        // the first read to store it.
                        2 -> {
                            secondaryTarget = receiver as PreferencesLoader
                            result.throwOnFailure()
                            secondary = result.value
                            return@firstRead
                        }
                        // The last read has completed, so the body stores the ids and ends;
                        // nothing after the run block runs.
                        3 -> {
                            loader = receiver as PreferencesLoader
                            result.throwOnFailure()
                            loader.savedIds = result.value as Set<Nothing>
                            return Unit
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // A null value from the flow becomes false. For example, an empty preference
                    // leaves enabledSetting false rather than failing the cast.
                    enabledTarget.enabledSetting = (enabled as Boolean?) ?: false
                    val repository = loader.preferencesRepository as PreferencesRepositoryImpl
                    receiver = loader
                    label = 2
                    // The Boolean returned by mode 15 becomes secondarySetting, again defaulting
                    // to false on null.
                    secondary = Rb.A_2.L(repository.ioContext, PreferencesTask(repository, null, 15), this)
                    if (secondary === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    secondaryTarget = loader
                }
                (secondaryTarget as PreferencesLoader).secondarySetting = (secondary as Boolean?) ?: false
                // On both paths loader here is still the argument, because only branch 3 reassigns
                // it from receiver.
                val repository = loader.preferencesRepository as PreferencesRepositoryImpl
                receiver = loader
                label = 3
                // The set returned by mode 5 is stored as savedIds, both here and in branch 3.
                val ids = Rb.A_2.L(repository.ioContext, PreferencesTask(repository, null, 5), this)
                if (ids === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                loader.savedIds = ids as Set<Nothing>
                return Unit
            }

            // Kind 11 reads one time zone value through Ub.Z_2.l and applies it. It then returns
            // the result of Ub.Z_2.o, called with a TransformingFlow over the same timeZoneFlow, a
            // TimeZoneTask with mode 4 and the manager's scope. So this body returns that object
            // rather than Unit.
            11 -> {
                val manager = argument as TimeZoneManager
                val timeZone: Any?
                val target: TimeZoneManager
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val timeZoneFlow = (manager.settingsRepository as SettingsRepositoryImpl).timeZoneFlow
                        receiver = manager
                        label = 1
                        timeZone = Ub.Z_2.l(timeZoneFlow, this)
                        if (timeZone === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        target = manager
                    }
                    1 -> {
                        target = receiver as TimeZoneManager
                        result.throwOnFailure()
                        timeZone = result.value
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The first value is applied here, before the transforming flow is built, so the
                // manager has a time zone set before the call below; a null value is passed
                // through unchanged.
                TimeZoneManager.applyTimeZone(target, timeZone as String?)
                val timeZoneFlow = (manager.settingsRepository as SettingsRepositoryImpl).timeZoneFlow
                val onChange = TimeZoneTask(manager, null, 4)
                return Ub.Z_2.o(TransformingFlow(timeZoneFlow, onChange, 6), manager.scope)
            }

            // Kind 12 applies the new zone in memory, persists it with SettingUpdateTask mode 14,
            // and then reports it. A null zone is still persisted as null but reported as "auto".
            // For example, passing null leads to setUserProperty("timezone", "auto").
            12 -> {
                val timeZone = argument as String?
                val manager = receiver as TimeZoneManager
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        TimeZoneManager.applyTimeZone(manager, timeZone)
                        val repository = manager.settingsRepository
                        label = 1
                        val impl = repository as SettingsRepositoryImpl
                        if (Rb.A_2.L(impl.ioContext, SettingUpdateTask(impl, timeZone, null, 14), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                manager.analytics.setUserProperty("timezone", timeZone ?: "auto")
                return Unit
            }

            // Kind 13 stores the new tip state in memory, encodes it with RemoteTask mode 2 run
            // through Rb.A_2.L on Yb.d_2.c, and writes the encoded string under "tip-state". Label
            // 1 resumes after encoding and label 2 after the write.
            13 -> {
                val tipManager = receiver as TipManager
                val encoded: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val state = argument as TipState
                        tipManager.state = state
                        val encoder = tipManager.encoder
                        val encodeTask = RemoteTask(encoder, state, null, 2)
                        label = 1
                        encoded = Rb.A_2.L(Yb.d_2.c, encodeTask, this)
                        if (encoded === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        result.throwOnFailure()
                        encoded = result.value
                    }
                    2 -> {
                        result.throwOnFailure()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // When encoding yields null, the body returns null instead of Unit and leaves the
                // store untouched, although the in-memory state has already been replaced.
                val json = encoded as String? ?: return null
                val store = tipManager.store
                label = 2
                if (KeyValueStore.putString(store, "tip-state", json, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                return Unit
            }

            // Kind 14 receives its scope object as the invoke parameter and removes the entry
            // keyed by the argument's a_5. When an entry is present it calls c.n(null), then
            // b.set(false), then l.c(null) on it; a missing key changes nothing. No call here
            // returns COROUTINE_SUSPENDED.
            14 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val sessionScope = receiver as d2.m_2
                        val key = (argument as U1.l_2).a_5
                        label = 1
                        val session = sessionScope.a_5.remove(key) as U1.l_2?
                        if (session != null) {
                            session.c.n(null)
                            session.b.set(false)
                            session.l.c(null)
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Kind 15 builds a kind-14 instance that carries this argument and has no completion,
            // and passes it to a() on the worker's d. Because create for kind 14 puts the first
            // invoke argument into receiver, whatever a() passes first becomes the scope that kind
            // 14 reads.
            15 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val sessionManager = (receiver as SessionWorker).d
                        val closeSession = FetchScheduleContinuation(argument, null, 14)
                        label = 1
                        if ((sessionManager as d2.n_2).a(closeSession, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Kind 16 builds two tasks from the scope parameter and the worker and returns
            // Rb.A_2.l's result directly, so COROUTINE_SUSPENDED reaches the caller unchanged.
            // Branch 1 returns the resumed value as the body's result.
            16 -> {
                val worker = argument as SessionWorker
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val sessionScope = receiver as d2.y_2
                        val applicationContext = worker.applicationContext
                        val sessionTask = d2.q_2(sessionScope, worker, null, 0)
                        val workerTask = O.i_2(worker, sessionScope, null)
                        label = 1
                        return Rb.A_2.l(C3.D_2(applicationContext, workerTask, sessionTask, null, 23), this)
                    }
                    1 -> {
                        result.throwOnFailure()
                        return result.value
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            // Kind 17 does nothing when the controller is disabled. Otherwise it waits for the
            // delay built from 3 and SECONDS, then invokes the callback in argument. The callback
            // runs once, either right after a wait that did not suspend or in branch 1 after
            // resumption.
            17 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        if ((receiver as AutoDismissController).enabled) {
                            val delay = Mb.f_2.p(3, Mb.c_2.SECONDS)
                            label = 1
                            if (Rb.A_2.n(delay, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                            (argument as Function0<*>).invoke()
                        }
                    }
                    1 -> {
                        result.throwOnFailure()
                        (argument as Function0<*>).invoke()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Kind 18 first loads the saved selection into selectedIds. It then loads the item
            // list with SelectionLoadTask on the view model's ioContext. Finally it passes a
            // SelectionState built from that list and the current enabled flag to j(null, state)
            // on the state flow.
            18 -> {
                val viewModel = argument as SelectionViewModel
                val settings = viewModel.settings
                var stateFlow: Ub.S_2? = null
                var items: Any? = null
                // Label 2 resumes past the selection read.
                run readSelection@{
                    val selection: Any?
                    val target: SelectionViewModel
                    when (label) {
                        0 -> {
                            result.throwOnFailure()
                            receiver = viewModel
                            label = 1
                            selection = settings.loadSelection(this)
                            if (selection === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                            target = viewModel
                        }
                        1 -> {
                            target = receiver as SelectionViewModel
                            result.throwOnFailure()
                            selection = result.value
                        }
                        // The items arrive as the resumed value; the state flow comes from
                        // receiver because locals do not survive the suspension.
                        2 -> {
                            stateFlow = receiver as Ub.S_2
                            result.throwOnFailure()
                            items = result.value
                            return@readSelection
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    target.selectedIds = selection as Set<Nothing>
                    // receiver switches from the view model to the state flow, because only the
                    // flow is needed once the items have loaded.
                    stateFlow = viewModel.state
                    receiver = stateFlow
                    label = 2
                    items = Rb.A_2.L(viewModel.ioContext, SelectionLoadTask(viewModel, null), this)
                    if (items === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                }
                val list = items as Ob.b_2
                // The enabled flag is read only after both loads, so it reflects settings at
                // completion time, not at start.
                val enabled = settings.isSelectionEnabled()
                val state = SelectionState(list, enabled)
                (stateFlow as Ub.k0_2).j(null, state)
                return Unit
            }

            // Kind 19 sets a snapshot from the service's source and asks shouldRefresh. When the
            // answer is true it loads live games (label 2), applies them (label 3), logs and
            // starts a LiveGamesPollTask. The nested run blocks let each resumption label jump
            // straight to the step after its call.
            19 -> {
                val service = argument as LiveGamesService
                // Label 3 resumes after the games were applied.
                run applyGames@{
                    var games: Any? = null
                    var target: LiveGamesService? = null
                    // Label 2 resumes after the games were loaded.
                    run loadGames@{
                        val shouldRefresh: Any?
                        when (label) {
                            0 -> {
                                result.throwOnFailure()
                                service.snapshot = j0_2.C(service.source)
                                label = 1
                                shouldRefresh = service.shouldRefresh(this)
                                if (shouldRefresh === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                            }
                            1 -> {
                                result.throwOnFailure()
                                shouldRefresh = result.value
                            }
                            2 -> {
                                target = receiver as LiveGamesService
                                result.throwOnFailure()
                                games = result.value
                                return@loadGames
                            }
                            3 -> {
                                result.throwOnFailure()
                                return@applyGames
                            }
                            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        // A false answer ends the body right away, so nothing is loaded, no log is
                        // written and no poll task starts.
                        if (!(shouldRefresh as Boolean)) return Unit
                        receiver = service
                        label = 2
                        games = LiveGamesService.loadLiveGames(service, this)
                        if (games === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        target = service
                    }
                    val list = games as List<Nothing>
                    // The service is read from argument from here on, so receiver is cleared
                    // before applying the games.
                    receiver = null
                    label = 3
                    if (LiveGamesService.applyLiveGames(target as LiveGamesService, list, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Runs only after applyLiveGames has completed, either directly or on resumption
                // at label 3.
                DebugLog.debug(DebugLog.tag(service), "fetchLiveGames")
                Rb.A_2.A(service, null, null, LiveGamesPollTask(service, null), 3)
                return Unit
            }

            // Kind 20 waits through Rb.A_2.m with 1000L, then logs the message and sends i4.b_2(7)
            // through l on the channel held in argument. The 1000 ms in the message matches the
            // number passed to the wait.
            20 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        label = 1
                        if (Rb.A_2.m(1000L, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                d4.u_2.e()
                    .a(
                        i4.k_2.a,
                        "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms"
                    )
                val channel = argument as ProducerScope<*>
                val notMet = i4.b_2(7)
                (channel as Tb.r_2).l(notMet)
                return Unit
            }

            // Kind 21 does nothing when there is no current game. Otherwise it loads the summary
            // and hands it to summaryState.i. The includeDetails flag is taken from the UI state
            // value at the moment the body starts.
            21 -> {
                val viewModel = argument as GameDetailViewModel
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val game = viewModel.currentGame()
                        if (game != null) {
                            val summaryState = viewModel.summaryState
                            val includeDetails = DetailStates.shouldIncludeDetails(viewModel.uiState.stateFlow.value as GameDetailState)
                            // summaryState is kept in receiver so that branch 1 can deliver the
                            // loaded summary to it after resumption.
                            receiver = summaryState
                            label = 1
                            val summary = GameDetailViewModel.loadSummary(viewModel, game, includeDetails, this)
                            if (summary === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                            summaryState.i(summary)
                        }
                    }
                    1 -> {
                        val summaryState = receiver as Ub.k0_2
                        result.throwOnFailure()
                        summaryState.i(result.value)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Kind 22 runs TipTask with mode 11 on the tip manager's ioContext and waits for it.
            // The task's result is not used, and the body returns Unit.
            22 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val tipManager = (receiver as GameDetailViewModel).tipManager
                        label = 1
                        if (Rb.A_2.L(tipManager.ioContext, TipTask(tipManager, null, 11), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Kind 23 loops while Rb.A_2.x(scope) holds. It waits through G(frameBlock) on the
            // context-derived object, then compares the stored coordinates with a fresh
            // getLocationOnScreen reading. Label 0 enters the loop at once. Label 1 first checks
            // the frame it just waited for and then continues the loop.
            23 -> {
                val scope: CoroutineScope
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        scope = receiver as CoroutineScope
                    }
                    1 -> {
                        scope = receiver as CoroutineScope
                        result.throwOnFailure()
                        val popup = argument as j1.p_2
                        val location = popup.R
                        val x = location[0]
                        val y = location[1]
                        // getLocationOnScreen overwrites the array in place, so the next check
                        // compares against the latest position. For example, stored (10, 20) and a
                        // new reading of (10, 25) call k(), and (10, 25) is kept.
                        popup.C.getLocationOnScreen(location)
                        if (x != location[0] || y != location[1]) {
                            popup.k()
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Re-checks the anchor's screen position once per frame.
                while (Rb.A_2.x(scope)) {
                    val frameBlock = j1.b_2.c
                    // Scope and label are stored before each wait, so resumption finds the scope
                    // and runs the position check in branch 1.
                    receiver = scope
                    label = 1
                    if (context[J0.z0_2.a] != null) {
                        throw ClassCastException()
                    }
                    if (X.b_2.q(context).G(frameBlock, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    val popup = argument as j1.p_2
                    val location = popup.R
                    val x = location[0]
                    val y = location[1]
                    popup.C.getLocationOnScreen(location)
                    if (x == location[0] && y == location[1]) {
                        continue
                    }
                    popup.k()
                }
                return Unit
            }

            // Kind 24 adds a listener to the tracker under the lock tracker.c and then suspends in
            // j0_2.l with a Wa.a_2 action holding the controller and the listener. Only a listener
            // that the set did not already contain receives tracker.e. For example, the first
            // listener brings the size to 1, so e is recomputed through a() and logged before
            // delivery. A second listener only receives the current e.
            24 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val scope = receiver as ProducerScope<*>
                        val controller = argument as j4.b_2
                        val listener = j4.a_2(controller, scope)
                        val tracker = controller.a
                        synchronized(tracker.c) {
                            if (tracker.d.add(listener)) {
                                if (tracker.d.size == 1) {
                                    tracker.e = tracker.a()
                                    d4.u_2.e().a(k4.f_2.a, tracker.javaClass.simpleName + ": initial state = " + tracker.e)
                                    tracker.c()
                                }
                                listener.a(tracker.e)
                            }
                        }
                        val removeListener = Wa.a_2(5, controller, listener)
                        label = 1
                        if (j0_2.l(scope, removeListener, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Kind 25 saves the given list through GameRepository.saveGames and returns Unit when
            // the save completes.
            25 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val repository = receiver as GameRepository
                        val games = argument as List<Nothing>
                        label = 1
                        if (GameRepository.saveGames(repository, games, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            26 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val repository = receiver as GameRepository
                        // A single game is wrapped in a one-element list so that kind 26 can reuse
                        // the same save path as kind 25.
                        val games = listOf(argument as Game)
                        label = 1
                        if (GameRepository.saveGames(repository, games, this) === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }

            // Kind 27 runs ScheduleTask with mode 1 for the date on the handler's dispatcher and
            // returns its result directly. Branch 1 returns the resumed value, so on both paths
            // the body's result is the task's result.
            27 -> {
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val handler = (receiver as GameRepository).handler
                        val date = argument as LocalDate
                        label = 1
                        return Rb.A_2.L(handler.dispatcher as Rb.u_2, ScheduleTask(handler, date, null, 1), this)
                    }
                    1 -> {
                        result.throwOnFailure()
                        return result.value
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
            }

            // Kind 28 loads the schedule with ScheduleLoadTask mode 0 on the data source's
            // ioContext and passes it to state.i. The state is kept in receiver across the load.
            28 -> {
                val state: Ub.k0_2
                val schedule: Any?
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val holder = argument as ScheduleStateHolder
                        state = holder.state
                        val dataSource = holder.dataSource
                        receiver = state
                        label = 1
                        schedule = Rb.A_2.L(dataSource.ioContext, ScheduleLoadTask(dataSource, null, 0), this)
                        if (schedule === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        state = receiver as Ub.k0_2
                        result.throwOnFailure()
                        schedule = result.value
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                state.i(schedule)
                return Unit
            }

            else -> {
                // Every other kind lands here. The list is written into the state through j(null,
                // games) before ScheduleTask mode 3 persists it, so the state already shows the
                // new games even if persistence fails.
                val games = argument as List<*>
                val holder = receiver as ScheduleStateHolder
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val state = holder.state
                        state.j(null, games)
                        val dataSource = holder.dataSource
                        label = 1
                        if (Rb.A_2.L(dataSource.ioContext, ScheduleTask(dataSource, games, null, 3), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }
}
