/*
 * A detail toolbar whose loading icon comes from its inflated layout.
 */
package com.selterex.app.ui.toolbar

import android.content.Context
import android.util.AttributeSet
import databinding.DetailToolbarBinding

class DetailToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseToolbar(context, attrs, defStyle)  {

    private val binding by lazy { DetailToolbarBinding.bind(this) }
    /**
     * Replaces the base class's standalone icon with the one inside the layout's loading
     * container.
     */
    override val loadingIcon by lazy { binding.loadingContainer.loadingIcon }
}
