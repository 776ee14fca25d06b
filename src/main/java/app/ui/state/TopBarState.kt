package app.ui.state

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import team.screen.AlarmState

/**
 * What a screen shows in the shell's top bar. Serializable so the shell can keep it across
 * activity recreation; the bell and the share callback are not kept (the screen reports them
 * again).
 */
data class TopBarState(
    val isLoading: Boolean = false,
    val title: String? = null,
    @Transient val alarmState: AlarmState? = null,
    val info: String? = null,
    val isEnabled: Boolean = false,
    val isRefreshing: Boolean = false,
    @Transient val onShareTap: (() -> Unit)? = null,
    @Transient val onAlarmTap: ((AlarmState) -> Unit)? = null,
    /** Lowered slots of the screen's own: the bar's title area (in place of [title]) and an action. */
    @Transient val titleSlot: ((BoxScope, Composer, Int) -> Any?)? = null,
    @Transient val actionSlot: ((RowScope, Composer, Int) -> Any?)? = null,
) : java.io.Serializable
