/*
 * A frame holding the main toolbar's layout. It binds the layout once inflation finishes and
 * clears both action buttons' click listeners when detached.
 */
package com.selterex.app.ui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import databinding.MainToolbarContainerBinding

class MainToolbarContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Assigned in onFinishInflate. Reading it before inflation completes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MainToolbarContainerBinding

    override fun onDetachedFromWindow() {
        binding.primaryAction.setOnClickListener(null)
        binding.secondaryAction.setOnClickListener(null)
        super.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = MainToolbarContainerBinding.bind(this)
    }
}
