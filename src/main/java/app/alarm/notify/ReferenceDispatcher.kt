/*
 * Routes a single-argument callback to one of several receivers, chosen by the fixed kind: alarm
 * notification state, schedule paging, schedule filters, settings, text-field key input, host-view
 * focus and pending actions, team header collapse, and home messages. Each branch casts the
 * receiver and the argument to the types that branch expects. A kind paired with the wrong
 * receiver or argument type fails with a ClassCastException. The text-field key branch (25) and
 * the focus-move branch (27) return a Boolean; every other branch returns Unit.
 */
package app.alarm.notify

import android.view.FocusFinder
import android.view.KeyCharacterMap
import androidx.lifecycle.viewModelScope
import app.ads.ScoresSuspendTask
import app.game.detail.SuspendTaskLambda
import app.schedule.MonthMode
import app.schedule.RefreshSuspendLambda
import app.schedule.ScheduleViewModel
import app.bririro2.FilterUpdate
import app.schedule.filter.ScheduleFilterViewModel
import app.scores.FeedItem
import app.settings.BroadcastOption
import app.settings.DarkMode
import app.settings.FilterStateHolder
import app.settings.SettingsSyncCoroutine
import app.settings.SettingsViewModel
import app.settings.SettingsViewModel2
import app.bririro2.FeedItem2
import app.bririro2.HomeViewModel
import app.ui.Messaging
import app.util.toggle
import com.selterex.domain.model.league.CollegeDivision
import com.selterex.domain.model.schedule.filter.ScheduleFilters
import command.CommandLambda
import editing.CommitTextCommand
import focus.FocusHelper
import focus.MoveDirection
import geometry.OffsetWrapper
import graphics.RectConversions
import keyinput.KeyEventHelper
import keyinput.KeyEventWrapper
import kotlinx.coroutines.launch
import platform.HostView
import search.SearchState
import selection.PreparedSelection
import team.ui.TeamUiState
import team.ui.TeamViewModel
import textfield.KeyInputHandler
import java.time.Instant
import java.time.LocalDate
import kotlin.jvm.internal.Ref

// Bound function reference; [kind] selects which member of the receiver is invoked.
class ReferenceDispatcher(
    arity: Int,
    receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val kind: Int,
) : kotlin.jvm.internal.l_2(arity, flags, owner, receiver, name, signature), (Any?) -> Any? {

    /**
     * Any kind outside 0..28, including a negative one, falls through to the final else branch.
     * That branch treats the receiver as a HomeViewModel.
     */
    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            // The last argument of copyWithMask marks which parameters keep their current value.
            0 -> {
                // Branches 0 through 9 each pass the new flag in a different argument slot with
                // its own mask. The item slot is null and every other slot is false, so only the
                // chosen field changes.
                val enabled = p0 as Boolean
                val viewModel = this.receiver as AlarmViewModel
                // Assigning state.value replaces the whole NotificationState with the copy.
                viewModel.state.value = NotificationState.copyWithMask(viewModel.state.value, null, false, false, false, false, false, false, false, false, enabled, false, 983039)
                Unit
            }
            1 -> {
                val enabled = p0 as Boolean
                val viewModel = this.receiver as AlarmViewModel
                viewModel.state.value = NotificationState.copyWithMask(viewModel.state.value, null, false, false, false, enabled, false, false, false, false, false, false, 1046527)
                Unit
            }
            2 -> {
                val enabled = p0 as Boolean
                val viewModel = this.receiver as AlarmViewModel
                viewModel.state.value = NotificationState.copyWithMask(viewModel.state.value, null, enabled, false, false, false, false, false, false, false, false, false, 1048319)
                // Only branches 2 and 3 call refresh after writing the state. The other alarm
                // toggles change the state and stop there.
                viewModel.refresh()
                Unit
            }
            3 -> {
                val item = p0 as NotificationItem
                val viewModel = this.receiver as AlarmViewModel
                // Here the item goes into the first slot. True goes into the same slot that branch
                // 2 takes its flag from. Picking an item therefore also turns that flag on, and
                // the mask differs from branch 2's so that the item is applied too.
                viewModel.state.value = NotificationState.copyWithMask(viewModel.state.value, item, true, false, false, false, false, false, false, false, false, false, 1048315)
                viewModel.refresh()
                Unit
            }
            4 -> {
                val enabled = p0 as Boolean
                val viewModel = this.receiver as AlarmViewModel
                viewModel.state.value = NotificationState.copyWithMask(viewModel.state.value, null, false, false, enabled, false, false, false, false, false, false, false, 1047551)
                Unit
            }
            5 -> {
                val enabled = p0 as Boolean
                val viewModel = this.receiver as AlarmViewModel
                viewModel.state.value = NotificationState.copyWithMask(viewModel.state.value, null, false, false, false, false, enabled, false, false, false, false, false, 1044479)
                Unit
            }
            6 -> {
                val enabled = p0 as Boolean
                val viewModel = this.receiver as AlarmViewModel
                viewModel.state.value = NotificationState.copyWithMask(viewModel.state.value, null, false, false, false, false, false, enabled, false, false, false, false, 1040383)
                Unit
            }
            7 -> {
                val enabled = p0 as Boolean
                val viewModel = this.receiver as AlarmViewModel
                viewModel.state.value = NotificationState.copyWithMask(viewModel.state.value, null, false, enabled, false, false, false, false, false, false, false, false, 1048063)
                Unit
            }
            8 -> {
                val enabled = p0 as Boolean
                val viewModel = this.receiver as AlarmViewModel
                viewModel.state.value = NotificationState.copyWithMask(viewModel.state.value, null, false, false, false, false, false, false, false, enabled, false, false, 1015807)
                Unit
            }
            9 -> {
                val enabled = p0 as Boolean
                val viewModel = this.receiver as AlarmViewModel
                viewModel.state.value = NotificationState.copyWithMask(viewModel.state.value, null, false, false, false, false, false, false, enabled, false, false, false, 1032191)
                Unit
            }
            10 -> {
                // The index picks a week when a league is present. Otherwise it picks a date from
                // the month list in Month mode, or from the calendar's date list in any other
                // mode.
                val index = p0 as Int
                val scheduleViewModel = this.receiver as ScheduleViewModel
                val provider = scheduleViewModel.scheduleProvider
                val league = scheduleViewModel.currentLeague()
                if (league != null) {
                    // An index past the end gives null, so the fallback is the week containing
                    // now. For example, index 20 with 17 weeks selects the current week rather
                    // than failing.
                    scheduleViewModel.selectedWeek = provider.calendar.weeks(league).elementAtOrNull(index) ?: provider.weekAt(Instant.now(), league)
                } else if (scheduleViewModel.mode == MonthMode.Month) {
                    scheduleViewModel.selectedDate = provider.monthDates().getOrNull(index) ?: provider.dateFor(LocalDate.now())
                } else {
                    scheduleViewModel.selectedDate = provider.calendar.dates().elementAtOrNull(index) ?: provider.dateFor(LocalDate.now())
                }
                // The refresh is launched after every selection, including when the fallback was
                // used. It runs in viewModelScope, so it is cancelled with the view model.
                scheduleViewModel.viewModelScope.launch(block = RefreshSuspendLambda(scheduleViewModel, null, 3))
                Unit
            }
            11 -> {
                val item = p0 as FeedItem
                val scheduleViewModel = this.receiver as ScheduleViewModel
                // No work is done inline. The feed item goes to a coroutine in the schedule view
                // model's scope.
                scheduleViewModel.viewModelScope.launch(block = SuspendTaskLambda(scheduleViewModel, item, null, 1))
                Unit
            }
            12 -> {
                val value = p0 as String
                val filterViewModel = this.receiver as ScheduleFilterViewModel
                val search = filterViewModel.search
                // A new search is stored only while a search is already active. If the search is
                // null, the typed value is dropped and the search stays null.
                search.value = if (search.value != null) SearchState(value) else null
                Unit
            }
            13 -> {
                val update = p0 as FilterUpdate
                val filterViewModel = this.receiver as ScheduleFilterViewModel
                val curFilters = filterViewModel.filters
                // Each update toggles one entry or one boolean and leaves the other filters as
                // they are. Applying the same update twice restores the original filters.
                val newFilters: ScheduleFilters = when (update) {
                    is FilterUpdate.Team -> curFilters.copy(teams = curFilters.teams.toggle(update.team))
                    is FilterUpdate.Conference -> curFilters.copy(conferences = curFilters.conferences.toggle(update.conference))
                    is FilterUpdate.Division -> curFilters.copy(divisions = curFilters.divisions.toggle(update.division))
                    is FilterUpdate.CollegeDivision -> curFilters.copy(collegeDivisions = curFilters.collegeDivisions.toggle(CollegeDivision.entries[update.index]))
                    is FilterUpdate.Favorites -> curFilters.copy(teamFavorites = !curFilters.teamFavorites)
                    is FilterUpdate.Polls -> curFilters.copy(polls = !curFilters.polls)
                }
                // The new filters are not written back here. They are handed to a coroutine in the
                // filter view model's scope.
                filterViewModel.viewModelScope.launch(block = ScoresSuspendTask(filterViewModel, newFilters, null, 2))
                Unit
            }
            14 -> {
                val darkMode = p0 as DarkMode
                val settingsViewModel = this.receiver as SettingsViewModel
                // The settings branches 14 to 24 all hand their argument to a coroutine in
                // viewModelScope. The trailing integer is the only thing that differs between
                // branches sharing a class.
                settingsViewModel.viewModelScope.launch(block = SuspendTaskLambda(settingsViewModel, darkMode, null, 5))
                Unit
            }
            15 -> {
                val value = p0 as Boolean
                val settingsViewModel = this.receiver as SettingsViewModel
                // Branches 15, 16, 17, 20, 21 and 22 share SettingsSyncCoroutine. They differ only
                // in the trailing integer, which runs 0 to 5 across them.
                settingsViewModel.viewModelScope.launch(block = SettingsSyncCoroutine(settingsViewModel, value, null, 0))
                Unit
            }
            16 -> {
                val value = p0 as Boolean
                val settingsViewModel = this.receiver as SettingsViewModel
                settingsViewModel.viewModelScope.launch(block = SettingsSyncCoroutine(settingsViewModel, value, null, 5))
                Unit
            }
            17 -> {
                val value = p0 as Boolean
                val settingsViewModel = this.receiver as SettingsViewModel
                settingsViewModel.viewModelScope.launch(block = SettingsSyncCoroutine(settingsViewModel, value, null, 4))
                Unit
            }
            18 -> {
                val broadcastOption = p0 as BroadcastOption
                val settingsViewModel = this.receiver as SettingsViewModel
                // Branches 18 and 19 take the same BroadcastOption argument. They differ only in
                // the trailing 1 or 0 passed to FilterStateHolder.
                settingsViewModel.viewModelScope.launch(block = FilterStateHolder(settingsViewModel, broadcastOption, null, 1))
                Unit
            }
            19 -> {
                val broadcastOption = p0 as BroadcastOption
                val settingsViewModel = this.receiver as SettingsViewModel
                settingsViewModel.viewModelScope.launch(block = FilterStateHolder(settingsViewModel, broadcastOption, null, 0))
                Unit
            }
            20 -> {
                val value = p0 as Boolean
                val settingsViewModel = this.receiver as SettingsViewModel
                settingsViewModel.viewModelScope.launch(block = SettingsSyncCoroutine(settingsViewModel, value, null, 3))
                Unit
            }
            21 -> {
                val value = p0 as Boolean
                val settingsViewModel = this.receiver as SettingsViewModel
                settingsViewModel.viewModelScope.launch(block = SettingsSyncCoroutine(settingsViewModel, value, null, 2))
                Unit
            }
            22 -> {
                val value = p0 as Boolean
                val settingsViewModel = this.receiver as SettingsViewModel
                settingsViewModel.viewModelScope.launch(block = SettingsSyncCoroutine(settingsViewModel, value, null, 1))
                Unit
            }
            23 -> {
                val value = p0 as Boolean
                val settingsViewModel = this.receiver as SettingsViewModel
                // Branches 23 and 24 use SettingsViewModel2 with trailing values 2 and 1.
                settingsViewModel.viewModelScope.launch(block = SettingsViewModel2(settingsViewModel, value, null, 2))
                Unit
            }
            24 -> {
                val value = p0 as Boolean
                val settingsViewModel = this.receiver as SettingsViewModel
                settingsViewModel.viewModelScope.launch(block = SettingsViewModel2(settingsViewModel, value, null, 1))
                Unit
            }
            25 -> {
                val event = (p0 as KeyEventWrapper).event
                val input = this.receiver as KeyInputHandler
                val selectionState = input.selectionState
                val editable = input.editable
                val typedCommand = when {
                    // Only action 0 (ACTION_DOWN) with a non-control character can produce typed
                    // text. Key-up events, and keys such as Enter or Backspace whose unicodeChar
                    // is a control code, skip straight to the key-mapping path below.
                    event.action != 0 || Character.isISOControl(event.unicodeChar) ->
                        null

                    else -> {
                        val deadKeys = input.deadKeys
                        val unicodeChar = event.unicodeChar
                        when {
                            (Integer.MIN_VALUE and unicodeChar) != 0 -> {
                                // Combining accent: keep it for the next key press.
                                deadKeys.pendingAccent = unicodeChar and 2147483647
                                // A pending accent produces no command, so the key goes on to the
                                // mapping path.
                                null
                            }

                            else -> {
                                // The stored accent is cleared before combining, so it applies to
                                // only one following key.
                                val accent = deadKeys.pendingAccent
                                if (accent != null) {
                                    deadKeys.pendingAccent = null
                                    val combined = KeyCharacterMap.getDeadChar(accent, unicodeChar)
                                    // getDeadChar returns 0 when the accent cannot combine with
                                    // this character. The plain character is then committed and
                                    // the accent is lost. For example, an acute accent followed by
                                    // a key with no accented form commits only that key.
                                    if (combined != 0) combined else unicodeChar
                                } else {
                                    unicodeChar
                                }
                            }
                        }?.let { codePoint ->
                            CommitTextCommand(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                        }
                    }
                }

                when {
                    typedCommand != null -> {
                        // Typed text on a non-editable field returns false. The event is reported
                        // as not consumed.
                        when (editable) {
                            true -> {
                                input.applyCommands(listOf(typedCommand))
                                // cachedX is cleared after the edit so later vertical moves start
                                // from the new caret position.
                                selectionState.cachedX = null
                                true
                            }

                            else -> false
                        }
                    }

                    // The mapping path is tried only when typed text produced no command and
                    // KeyEventHelper.type returns 2. Any other type returns false.
                    KeyEventHelper.type(event) == 2 -> {
                        val command = input.keyMapping.map(event)

                        when {
                            // No mapping means not consumed. A command that edits text is refused
                            // on a read-only field; non-editing commands still run there.
                            command == null || command.editsText && !editable -> false
                            else -> {
                                val consumed = Ref.BooleanRef()
                                // consumed starts true and is passed by reference into
                                // CommandLambda. The branch returns whatever it holds after the
                                // action runs.
                                consumed.element = true

                                val action = CommandLambda(command, input, consumed, 7)

                                val value = input.value
                                // The command runs against a PreparedSelection built from the
                                // current value, offset mapping, layout result and selection
                                // state. The command does not act on the field value directly.
                                val preparedSelection = PreparedSelection(value, input.offsetMapping, input.state.layoutResult(), selectionState)
                                action.invoke(preparedSelection)

                                // onValueChange is called only when the text or selection actually
                                // changed, so a command with no effect sends no update.
                                if (preparedSelection.selection != value.selection || preparedSelection.text != value.text) {
                                    input.onValueChange.invoke(value.copy(text = preparedSelection.text, selection = preparedSelection.selection))
                                }

                                // forceSnapshot is set after every mapped command, even one that
                                // changed nothing, and only when an undo manager exists.
                                input.undoManager?.forceSnapshot = true

                                consumed.element
                            }
                        }
                    }

                    else -> false
                }
            }
            26 -> {
                val action = p0 as () -> Unit
                val pendingActions = (this.receiver as HostView).pendingActions
                // indexOf compares by equals, so an action already queued is not added again. For
                // example, posting the same lambda twice leaves one entry.
                val indexOf = pendingActions.indexOf(action)
                when {
                    indexOf < 0 -> pendingActions.add(action)
                }
                Unit
            }
            27 -> {
                val direction = (p0 as MoveDirection).value
                val hostView = this.receiver as HostView
                when {
                    // Directions 7 and 8 return false without running any focus search.
                    direction != 7 && direction != 8 -> {
                        val androidDirection = FocusHelper.toAndroidDirection(direction)
                            ?: throw IllegalStateException("Invalid focus direction")
                        val rect = hostView.focusedBounds()?.let { RectConversions.toAndroidRect(it) }
                        val finder = FocusFinder.getInstance()
                        // With no focused bounds, the search starts from the currently focused
                        // view. Otherwise it starts from those bounds converted to an Android
                        // Rect.
                        val next = if (rect == null) {
                            finder.findNextFocus(hostView, hostView.findFocus(), androidDirection)
                        } else {
                            finder.findNextFocusFromRect(hostView, rect, androidDirection)
                        }
                        // The result is whether focus moved: false when no next view exists,
                        // otherwise what requestViewFocus reports.
                        if (next != null) FocusHelper.requestViewFocus(next, androidDirection, rect) else false
                    }
                    else -> false
                }
            }
            28 -> {
                val packed = (p0 as OffsetWrapper).payload
                val teamViewModel = this.receiver as TeamViewModel
                val stateFlow = teamViewModel.uiState.flow
                // The payload's low 32 bits are read as a float. The threshold is 10 in either
                // direction.
                val collapsed = (stateFlow.value as TeamUiState).header.collapsed

                when {
                    // An expanded header with a value below -10 collapses. For example, -12
                    // collapses it. A collapsed header with a value above 10 expands, for example
                    // 15. Values from -10 to 10 change nothing.
                    !(!collapsed && java.lang.Float.intBitsToFloat((packed and 4294967295L).toInt()) < -10.0f) -> when {
                        (stateFlow.value as TeamUiState).header.collapsed && java.lang.Float.intBitsToFloat((packed and 4294967295L).toInt()) > 10.0f -> {
                            teamViewModel.setCollapsed(false)
                        }
                    }

                    else -> {
                        teamViewModel.setCollapsed(true)
                    }
                }
                Unit
            }
            else -> {
                val message = p0 as Messaging
                val homeViewModel = this.receiver as HomeViewModel
                // The message and the view model go to a coroutine in the home view model's scope,
                // and this branch returns Unit at once.
                homeViewModel.viewModelScope.launch(block = FeedItem2(message, homeViewModel, null))
                Unit
            }
        }
    }
}
