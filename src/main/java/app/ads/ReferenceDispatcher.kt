/*
 * Routes one two-argument call to a different receiver method for each kind, acting as a function
 * reference over many view models and helpers. For the suspending kinds, p2 is the caller's
 * Continuation, and callSuspending runs the body on it, so the call returns either the body's
 * result or COROUTINE_SUSPENDED. The other kinds use p2 as a plain argument and return Unit or a
 * value at once.
 */
package app.ads

import ads2.AdController
import ads2.AdEvent
import app.draft.DraftViewModel
import app.selrotro.SelroTroState
import app.selrotro.SelroTroViewModel
import app.game.GameDetailViewModel
import app.baseball.players.GamePlaysViewModel
import app.boxscore.GameDetailViewModel as BoxscoreGameDetailViewModel
import app.events.AnalyticsEvent
import app.lambdas.CaptureAction
import app.scores.ConnectivityObserver
import app.scores.ScopedTask
import app.scoreboard.ui.GameScoresViewModel
import app.settings.SettingsViewModel
import app.superfan.SuperfanHelpers
import app.time.DateFormats
import app.util2.CodeUtils
import com.selterex.domain.model.ads.AdSlot
import com.selterex.domain.model.draft.SelroTro
import com.selterex.domain.model.game.Game
import com.selterex.domain.model.game.isLive
import com.selterex.domain.response.DraftResponse
import lineup.LineupViewModel
import recap.RecapViewModel
import E.M_2
import J0.y_2
import v.z_2
import java.time.LocalDateTime
import java.util.Locale
import java.util.logging.Level
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

// Bound function reference shared by several call sites; [kind] selects the target on [receiver].
class ReferenceDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
    /**
     * The meaning of p1 and p2 depends on kind; arguments of other types fail the casts with
     * ClassCastException.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                (receiver as AdController).handleEvent(p1 as AdEvent, p2 as AdSlot)
                return Unit
            }
            1 -> {
                val pkg = p1 as String
                val tag = p2 as String
                val vm = receiver as SettingsViewModel
                // Kind 1 sends the package to resources and a tagged name to tracker; a tag of
                // news gives other_app_news.
                vm.resources.submit(pkg)
                vm.tracker.submit("other_app_" + tag)
                return Unit
            }
            2 -> return y_2.j(receiver as y_2, p1 as o0.d_2, p2 as p0.b_2)
            3 -> {
                val hasInternet = p1 as Boolean
                val ctx = receiver as ConnectivityObserver
                // Kind 3 may suspend while emitting. A completed emit is reported as Unit, while a
                // suspended one passes COROUTINE_SUSPENDED back so the caller is resumed later.
                val result = callSuspending(p2) { ctx.availability.emit(hasInternet) }
                return if (result !== COROUTINE_SUSPENDED) Unit else result
            }
            4 -> {
                val firstRes = p1 as Result<*>
                val vm = receiver as DraftViewModel
                return callSuspending(p2) {
                    // Kind 4: on success, the value is stored as the draft response and the items
                    // are reloaded. On failure, the error is logged, a ui state is written whose
                    // loading part is copied with false, and events are signalled.
                    val err = firstRes.exceptionOrNull()
                    if (err == null) {
                        vm.draftResponse = firstRes.getOrNull() as DraftResponse
                        vm.loadItems()
                    } else {
                        SuperfanHelpers.logSevereDefault(6, null, err, SuperfanHelpers.loggerFor(vm))
                        vm._uiState.value = vm._uiState.value.copy(loading = vm.uiState.value.loading.copy(false))
                        vm.events.signal()
                    }
                    Unit
                }
            }
            5 -> {
                val savedPerson = p1 as Result<*>
                val vm = receiver as SelroTroViewModel
                return callSuspending(p2) {
                    // Kind 5: on success, the pick is submitted. On failure, the error is logged,
                    // loading is turned off, pickState is reset to SelroTroState(1) only when no
                    // pick exists yet, and ScopedTask 7 is launched in the view model's scope.
                    val err = savedPerson.exceptionOrNull()
                    if (err == null) {
                        vm.submitPick(savedPerson.getOrNull() as SelroTro)
                    } else {
                        SuperfanHelpers.logSevereDefault(6, null, err, SuperfanHelpers.loggerFor(vm))
                        vm.state.value = vm.uiState.value.copy(isLoading = false)
                        if (vm.pickUiState.value.pick == null) {
                            vm.pickState.value = SelroTroState(1)
                        }
                        vm.viewModelScope.launch(block = ScopedTask(vm, 7))
                    }
                    Unit
                }
            }
            6 -> {
                val bitmap = p1 as Bitmap
                val context = p2 as Context
                val vm = receiver as GameDetailViewModel
                // Kind 6 clears refreshing first, so it is cleared even when there is no current
                // game and nothing is shared.
                vm.refreshing.value = false
                var game = vm.currentGame()
                if (game == null) return Unit
                val gameKey = CodeUtils.concatThree(game.awayTeam?.shortName, "-", game.homeTeam?.shortName)
                val latestPlay = vm.gameStateFlow.value?.lastPlay
                try {
                    val formatted = DateFormats.fileTimestampFormatter.value.format(LocalDateTime.now())
                    // The image file name is the game key followed by a timestamp taken now.
                    val file = ga.m_2.z0(bitmap, "$gameKey-$formatted", context)
                    if (file != null) {
                        // The authority is the package name plus .file.provider and must match a
                        // FileProvider declared for the app; otherwise getUriForFile throws and
                        // the catch below logs it.
                        val shareUri = FileProvider.getUriForFile(context, context.getPackageName() + ".file.provider", file)
                        val intent = Intent("android.intent.action.SEND")
                        intent.type = "image/png"
                        intent.flags = 268435456
                        intent.putExtra("android.intent.extra.STREAM", shareUri)
                        // The last play is added as text only when it is neither null nor blank.
                        if (!latestPlay.isNullOrBlank()) intent.putExtra("android.intent.extra.TEXT", latestPlay)
                        context.startActivity(intent)
                    }
                } catch (exc: Exception) {
                    val logger = SuperfanHelpers.loggerFor(context)
                    logger.log(Level.WARNING, "share, parsing uri", exc)
                }
                // Reached whether sharing worked or failed. Live games report in_progress; other
                // games send their status name lowercased with Locale.ROOT, so the value does not
                // vary with the device language.
                val st = if (game.isLive()) "in_progress" else game.status.name.lowercase(Locale.ROOT)
                vm.tracker.dispatchEvent(AnalyticsEvent.ShareGame, mapOf("game_status" to st))
                return Unit
            }
            7 -> {
                val desc = p1 as ec.g_2
                val index = (p2 as Number).toInt()
                val box = receiver as ic.n_2
                // Kind 7: h(index).c() is consulted only when i(index) is false; the flag is both
                // stored on box.b and returned boxed.
                val flag = !desc.i(index) && desc.h(index).c()
                box.b = flag
                return java.lang.Boolean.valueOf(flag)
            }
            // Kinds 8 to 10, kind 12 and the fallback each run one suspending method of their view
            // model on the game in p1.
            8 -> return callSuspending(p2) { (receiver as LineupViewModel).parseLineup2(p1 as Game) }
            9 -> return callSuspending(p2) { (receiver as GamePlaysViewModel).emitPlays(p1 as Game) }
            10 -> return callSuspending(p2) { (receiver as RecapViewModel).updateState(p1 as Game) }
            11 -> {
                val oldValue = p1 as o0.s_2
                val newValue = p2 as o0.s_2
                val attacher = receiver as z_2
                if (attacher.E) {
                    val focused = (newValue as o0.t_2).a()
                    if (focused != (oldValue as o0.t_2).a()) {
                        attacher.I?.invoke(focused)
                        if (focused) {
                            attacher.u0().launch(block = ScopedTask(attacher, 23))
                            val holder = Ref.ObjectRef<M_2?>()
                            // holder is filled by the CaptureAction during r; if it is not filled,
                            // K becomes null and a() is not called.
                            I0.f_2.r(attacher, CaptureAction(12, holder, attacher))
                            val pinned = holder.element
                            pinned?.a()
                            attacher.K = pinned
                            val coordinates = attacher.L
                            // L is passed to G0 only when it is present and its O0().E is set.
                            if (coordinates != null && coordinates.O0().E) {
                                attacher.K0()?.G0(attacher.L)
                            }
                        } else {
                            // When the value is false, b() runs on the kept K before K is dropped,
                            // and G0 receives null.
                            attacher.K?.b()
                            attacher.K = null
                            attacher.K0()?.G0(null)
                        }
                        I0.f_2.n(attacher)
                        val interactions = attacher.H
                        if (interactions != null) {
                            if (focused) {
                                // Any value kept in J is first sent wrapped in z.e_2 before a new
                                // z.d_2 is sent and kept, so at most one is held at a time.
                                val previous = attacher.J
                                if (previous != null) {
                                    attacher.J0(interactions, z.e_2(previous))
                                    attacher.J = null
                                }
                                val focus = z.d_2()
                                attacher.J0(interactions, focus)
                                attacher.J = focus
                            } else {
                                // When the value is false, the kept value is sent wrapped in z.e_2
                                // and J is cleared.
                                val previous = attacher.J
                                if (previous != null) {
                                    attacher.J0(interactions, z.e_2(previous))
                                    attacher.J = null
                                }
                            }
                        }
                    }
                }
                return Unit
            }
            12 -> return callSuspending(p2) { (receiver as GameScoresViewModel).buildScoreItems(p1 as Game) }
            else -> {
                val abc = p1
                val viewModel = receiver as BoxscoreGameDetailViewModel
                return callSuspending(p2) { viewModel.updateState(abc as Game) }
            }
        }
    }

    // Runs a suspending body on the caller-supplied continuation, returning its result or COROUTINE_SUSPENDED.
    @Suppress("UNCHECKED_CAST")
    private fun callSuspending(continuation: Any?, body: suspend () -> Any?): Any? =
        body.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
}
