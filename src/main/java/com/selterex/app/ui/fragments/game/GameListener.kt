package com.selterex.app.ui.fragments.game

/** The screen that hosts a scrolling list: told when the user drags it and how far it scrolls. */
interface GameListener {
    fun setDragging(dragging: Boolean)

    /** [dy] as asked of the list; [overscrolled] when an upward scroll was cut short at the top. */
    fun onScroll(dy: Int, overscrolled: Boolean)
}
