/*
 * A FrameLayout row that shows one text label and keeps the position it was bound with.
 */
package com.selterex.app.ui.sheet

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import databinding.BottomActionSheetItemBinding

class BottomActionSheetItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * The lazy binding needs the child views to be inflated into this layout before the first
     * bindItem call.
     */
    private val binding by lazy { BottomActionSheetItemBinding.bind(this) }

    var index: Int = 0

    fun bindItem(label: String, index: Int) {
        this.index = index
        binding.labelView.text = label
    }
}
