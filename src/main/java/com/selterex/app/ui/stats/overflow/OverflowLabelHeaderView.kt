/*
 * Section header in the overflow stats list that shows a label item's text in upper case, through
 * a view binding created on the first bind.
 */
package com.selterex.app.ui.stats.overflow

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import databinding.LabelHeaderBinding

class OverflowLabelHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    private val binding: LabelHeaderBinding by lazy { LabelHeaderBinding.bind(this) }

    fun bindItem(item: ListItem.LabelHeader) {
        binding.label.text = item.text.uppercase()
    }
}
