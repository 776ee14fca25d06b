package tabs

import kotlinx.collections.immutable.ImmutableList

/** A tab row: the tab titles and the selected one. */
data class TabsState(val titles: ImmutableList<String>, val selectedIndex: Int)
