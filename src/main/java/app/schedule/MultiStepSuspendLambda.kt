/*
 * Runs one of five suspend routines picked by kind, casting target to the type that routine needs:
 * answering a prompt, copying a text selection, toggling a setting, clearing teams or writing a
 * setting. Kind 2 hands its write to a new kind-4 instance on the storage dispatcher. Only kind 3
 * returns a value other than Unit.
 */
package app.schedule

import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.createTextFieldValue
import androidx.compose.foundation.text.toClipEntry
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.getSelectedText
import androidx.datastore.preferences.core.edit
import cache.LocalCacheLambda
import data.SettingsEditLambda
import data.SettingsTaskLambda
import data.UserSettingsRepository
import events.PromptEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import repository.TeamsRepository
import storage.SettingsStorage

/**
 * Shared suspend body; [kind] selects which block runs against [target].
 */
class MultiStepSuspendLambda(
    val target: Any,
    var flag: Boolean,
    val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Builds the team-clearing routine, which is kind 3 with flag false.
     */
    constructor(repository: TeamsRepository) : this(repository, false, 3)

    override suspend fun invoke(p1: CoroutineScope): Any? {
        when (kind) {
            0 -> {
                val viewModel = target as ScheduleViewModel
                val settings = viewModel.userSettings
                // The settings task finishes on the settings dispatcher before the refresh and the
                // analytics event run.
                withContext(settings.dispatcher, SettingsTaskLambda(settings, 15))
                viewModel.refresh(false)
                val analytics = viewModel.analytics
                // A true flag is reported as yes, and false as dismiss.
                val action = if (flag) "yes" else "dismiss"
                val params = mapOf("action" to action)
                analytics.logEvent(PromptEvent.ANSWERED, params)
                return Unit
            }
            1 -> {
                val manager = target as TextFieldSelectionManager
                // An empty selection leaves nothing to copy, so neither the clipboard nor the text
                // changes.
                if (manager.value.selection.collapsed) {
                    return Unit
                }
                val clipboard = manager.clipboard
                // A missing clipboard skips only the copy, and the selection can still be
                // collapsed below.
                if (clipboard != null) {
                    clipboard.setClipEntry(manager.value.getSelectedText().toClipEntry())
                }
                if (flag) {
                    // Collapse the selection to its end after copying
                    val newCursorOffset = manager.value.selection.max
                    val newValue = createTextFieldValue(
                        manager.value.annotatedString,
                        TextRange(newCursorOffset, newCursorOffset),
                    )
                    manager.onValueChange(newValue)
                    manager.setHandleState(HandleState.None)
                }
                return Unit
            }
            2 -> {
                val settings = target as UserSettingsRepository
                // The in-memory flag is set first, and storage is written afterwards by the kind-4
                // branch.
                settings.isEnabled = flag
                val enabled = flag
                val storage = settings.dataSource as SettingsStorage
                withContext(storage.dispatcher, MultiStepSuspendLambda(storage, enabled, 4))
                return Unit
            }
            3 -> {
                val repository = target as TeamsRepository
                // The local items and the cache are cleared only when replaceItems reports a
                // change, and that Boolean is returned as the result.
                val changed: Boolean = repository.replaceItems(emptyList())
                if (changed) {
                    repository.items.clear()
                    val cache = repository.cache
                    withContext(cache.dispatcher, LocalCacheLambda(cache, 1))
                }
                return changed
            }
            else -> {
                val storage = target as SettingsStorage
                val dataStore = storage.dataStore(storage.context)
                dataStore.edit(SettingsEditLambda(storage, flag))
                return Unit
            }
        }
    }
}
