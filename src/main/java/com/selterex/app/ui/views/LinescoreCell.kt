/*
 * A text cell for one linescore column, styled by whether the column is a label or a bold column.
 * LinescoreTable calls bindColumn on each cell of a column. That call sets text, gravity and
 * typeface every time, so a reused cell takes on the new column's look.
 */
package com.selterex.app.ui.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatTextView
import com.selterex.domain.model.stats.LinescoreColumn

class LinescoreCell : AppCompatTextView {
    /**
     * Both constructors need an AttributeSet, so cells come from layout inflation.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, @AttrRes defStyle: Int) : super(context, attrs, defStyle)

    fun bindColumn(
        input: String?,
        column: LinescoreColumn,
    ) {
        if (column.isLabel) {
            text = input?.uppercase()
            // The textSize setter uses sp and is set only for labels; value cells keep whatever
            // size they already had.
            textSize = 11f
        } else {
            text = input
        }
        gravity = if (column.isLabel) {
            Gravity.START or Gravity.CENTER_VERTICAL
        } else {
            Gravity.CENTER
        }
        // Labels and bold columns use medium weight, and all other columns use light.
        val typeface = if (column.isLabel || column.isBold) mediumTypeface else lightTypeface
        setTypeface(typeface)
    }

    /**
     * Property initializers run during construction, so these typefaces exist before any
     * bindColumn call.
     */
    private val regularTypeface = Typeface.create("sans-serif", Typeface.NORMAL)
    private val lightTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
    private val mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
}
