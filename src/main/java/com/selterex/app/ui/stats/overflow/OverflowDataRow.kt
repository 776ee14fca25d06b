/*
 * Base class for horizontal stats rows. Subclasses pass label strings, column widths and a cell
 * layout, and populateRow rebinds the child views in place, so one row view can be reused for rows
 * of any length.
 */
package com.selterex.app.ui.stats.overflow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.sports.schedules.football.ncaa.R
import kotlin.math.roundToInt
import util.inflateChild

abstract class OverflowDataRow(context: Context, attrs: AttributeSet?, defStyle: Int) : LinearLayoutCompat(context, attrs, defStyle) {

    private fun columnLayoutParams(width: Float): LayoutParams =
        LayoutParams(width.roundToInt(), LayoutParams.WRAP_CONTENT)

    protected fun populateRow(items: List<String>, columnWidths: FloatArray, layoutRes: Int) {
        // Remove extra views if the new row has fewer items
        while (childCount > items.size) {
            removeViewAt(0)
        }

        val existingCount = childCount
        items.forEachIndexed { index, text ->
            // Reuse existing column views, inflate the missing ones
            val child = if (index < existingCount) {
                getChildAt(index)
            } else {
                LayoutInflater.from(context).inflateChild(layoutRes, this)
            }
            // A cell layout may be a bare TextView or a container holding a view with id label;
            // requireViewById throws if neither applies.
            val textView = if (child is TextView) child else child.requireViewById<TextView>(R.id.label)
            textView.text = text
            // Widths are matched to columns by index, and a missing entry falls back to 50; a
            // width of 49.6 rounds to 50 pixels.
            child.layoutParams = columnLayoutParams(columnWidths.getOrNull(index) ?: 50f)
        }
    }

}
