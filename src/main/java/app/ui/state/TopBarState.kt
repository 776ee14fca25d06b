package app.ui.state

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
    @Transient val menu: TopBarMenu? = null,
) : java.io.Serializable

/** A drop-down at the bar's end (the stat leaders' division): the selected option shows; a pick passes its index. */
data class TopBarMenu(
    val title: String,
    val options: List<String>,
    val selectedIndex: Int,
    val onSelect: (Int) -> Unit,
)
