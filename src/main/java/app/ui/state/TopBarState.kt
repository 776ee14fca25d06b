package app.ui.state

/**
 * What a screen shows in the shell's top bar. Serializable so the shell can keep it across
 * activity recreation.
 */
data class TopBarState(
    val isLoading: Boolean = false,
    val title: String? = null,
) : java.io.Serializable
