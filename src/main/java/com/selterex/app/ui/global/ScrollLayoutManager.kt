/*
 * A vertical linear layout manager that reports drag starts and each scroll step to a game
 * listener. The listener is looked up through the lambda on every event, so it may change or be
 * null between calls.
 */
package com.selterex.app.ui.global

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selterex.app.ui.fragments.game.GameListener

class ScrollLayoutManager(context: Context?, private val scrollListener: (() -> GameListener?)) :
    LinearLayoutManager(context) {

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        // 1 is RecyclerView's dragging state; idle and settling changes are ignored.
        if (state != 1) return
        scrollListener()?.setDragging(true)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val consumed = super.scrollVerticallyBy(dy, recycler, state)
        // The flag is true only when an upward scroll is cut short: dy=-30, consumed=-10 gives
        // -20, true; dy=30, consumed=10 gives 20, false.
        scrollListener()?.onScroll(dy, dy - consumed < 0)
        return consumed
    }
}
