/*
 * The main toolbar, which can clear decoration from its title TextView and drops the title's click
 * listener when detached.
 */
package com.selterex.app.ui.toolbar

import android.content.Context
import android.util.AttributeSet

class MainToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseToolbar(context, attrs, defStyle) {

    private var titleDecorated = false

    /**
     * Works only when titleDecorated is set. It then removes the compound drawables and click
     * listener and clears the flag, so repeat calls do nothing.
     */
    fun resetTitle() {
        if (titleDecorated) {
            toolbarTitleTextView?.setCompoundDrawables(null, null, null, null)
            toolbarTitleTextView?.setOnClickListener(null)
            titleDecorated = false
        }
    }

    override fun onDetachedFromWindow() {
        toolbarTitleTextView?.setOnClickListener(null)
        super.onDetachedFromWindow()
    }
}
