package com.selterex.app.compose.screen.schedule

import androidx.compose.foundation.lazy.LazyListState

/** True unless item [index] already sits at the top of the list (first visible, no offset). */
fun LazyListState.needsScrollTo(index: Int): Boolean =
    firstVisibleItemIndex != index || firstVisibleItemScrollOffset != 0
