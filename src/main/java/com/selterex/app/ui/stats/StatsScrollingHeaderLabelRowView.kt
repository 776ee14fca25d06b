/*
 * Shows a header row's label text and hides the number cell, whether the label comes from a row or
 * from a plain string.
 */
package com.selterex.app.ui.stats

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isGone
import com.selterex.domain.model.stats.PlayerStatRow
import o8.ScrollingHeaderLabelRowBinding
import u8.StatsRow

class StatsScrollingHeaderLabelRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), StatsRow {

    private val binding by lazy { ScrollingHeaderLabelRowBinding.bind(this) }

    fun setRow(row: PlayerStatRow) {
        // The first row value is the label; a null values list shows an empty string.
        binding.label.text = row.values?.get(0) ?: ""
        binding.numberCell.isGone = true
    }

    fun setLabel(label: String) {
        binding.label.text = label
        binding.numberCell.isGone = true
    }
}
