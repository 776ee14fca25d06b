package com.selterex.app.compose.screen.schedule

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.foundation.lazy.LazyListState

/**
 * Scrolls so that item [index] sits in the middle of the viewport. An item out of view is first
 * brought into view (at the start), so a second call centres it.
 */
suspend fun LazyListState.centerItem(index: Int, animated: Boolean) {
    val info = layoutInfo
    val item = info.visibleItemsInfo.firstOrNull { it.index == index }
    if (item == null) {
        if (animated) animateScrollToItem(index) else scrollToItem(index)
        return
    }
    val center = (info.viewportStartOffset + info.viewportEndOffset) / 2
    val delta = (item.offset + item.size / 2 - center).toFloat()
    if (animated) animateScrollBy(delta) else scrollBy(delta)
}
