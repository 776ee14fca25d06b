/*
 * A base toolbar that exposes a loading icon subclasses can override. It looks up the TextView
 * that shows the toolbar's title and paints the background from a theme state.
 */
package com.selterex.app.ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.selterex.app.ui.global.ThemeState
import com.selterex.app.util.dpToPx

abstract class BaseToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : Toolbar(context, attrs, defStyle) {

    open val loadingIcon = ToolbarLoadingIcon(context)
    /**
     * Finds the child whose text equals the current title and gives it 6dp of drawable padding.
     * The lookup runs once, on first access, so a title set later is not picked up. It is null if
     * no child matches.
     */
    val toolbarTitleTextView by lazy {
        var textView: TextView? = null
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is TextView && child.text == title) {
                textView = child
                textView.compoundDrawablePadding = dpToPx(context, 6)
                break
            }
        }
        textView
    }

    open fun setThemeBackground(state: ThemeState) {
        setBackgroundColor(state.backgroundColor)
    }
}
