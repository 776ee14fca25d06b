/*
 * Renders a labelled stats row whose optional count prefix and suffix are drawn smaller and in the
 * tertiary text color around the plain label.
 */
package com.selterex.app.ui.stats.overflow

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.sports.schedules.football.ncaa.R
import databinding.LabelRowBinding
import util.applyColor
import util.applySize

class OverflowLabelRowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    private val binding: LabelRowBinding by lazy { LabelRowBinding.bind(this) }

    fun bindItem(item: ListItem.LabelRow) {
        val suffix = item.suffix
        val count = item.count
        // A blank suffix counts as absent, so when there is also no count the label is set as
        // plain text without spans.
        if (suffix.isNullOrBlank() && count == null) {
            binding.label.text = item.label
        } else {
            val text = SpannableStringBuilder()
            if (count != null) {
                text.append("${count.toInt()} ")
                // The span ends one short of the length so the separating space stays unstyled; a
                // count of 3 gives "3 " with the span over index 0 only.
                text.applySize(11, 0, text.length - 1)
                text.applyColor(ContextCompat.getColor(context, R.color.text_tertiary), 0, text.length - 1)
            }
            text.append(item.label)
            if (!suffix.isNullOrBlank()) {
                text.append(" $suffix")
                // The span starts after the space; the label Yards with the suffix avg gives
                // "Yards avg", styled from index 6.
                text.applySize(11, text.length - suffix.length)
                text.applyColor(ContextCompat.getColor(context, R.color.text_tertiary), text.length - suffix.length)
            }
            binding.label.text = text
        }
    }

}
