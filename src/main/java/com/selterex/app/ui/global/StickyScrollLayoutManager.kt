/*
 * A sticky header layout manager that reports drag starts and scroll steps to a game listener, in
 * the same way as ScrollLayoutManager. The header handler goes directly to StickyLayoutManager,
 * and the listener is looked up through the lambda on each event.
 */
package com.selterex.app.ui.global

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.selterex.app.ui.fragments.game.GameListener
import k3.b_2

class StickyScrollLayoutManager(
    context: Context?,
    private val scrollListener: (() -> GameListener?),
    headerHandler: b_2
) : StickyLayoutManager(context, headerHandler) {

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // Only RecyclerView's dragging state (1) marks the user as dragging.
        if (state != 1) return
        scrollListener()?.setDragging(true)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val consumed = super.scrollVerticallyBy(dy, recycler, state)
        // True only when an upward scroll hits the top early, e.g. dy=-20, consumed=-5 gives -15.
        scrollListener()?.onScroll(dy, dy - consumed < 0)
        return consumed
    }
}
