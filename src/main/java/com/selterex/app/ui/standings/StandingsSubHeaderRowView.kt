/*
 * Shows a section label inside a standings table in upper case; the view binding is looked up on
 * first bind rather than at construction.
 */
package com.selterex.app.ui.standings

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.selterex.app.ui.standings.StandingsAdapter.SubHeader
import o8.SubHeaderRowViewBinding

class StandingsSubHeaderRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val binding by lazy { SubHeaderRowViewBinding.bind(this) }

    fun bind(item: SubHeader) {
        binding.label.text = item.label.uppercase()
    }
}
