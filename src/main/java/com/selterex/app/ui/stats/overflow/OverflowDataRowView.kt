/*
 * Data row of the overflow stats table: it binds one row's cell strings and column widths through
 * the shared row builder, using the row text layout.
 */
package com.selterex.app.ui.stats.overflow

import android.content.Context
import android.util.AttributeSet
import com.sports.schedules.football.ncaa.R

class OverflowDataRowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : OverflowDataRow(context, attrs, defStyle) {

    fun bindRow(items: List<String>, columnWidths: FloatArray) {
        populateRow(items, columnWidths, R.layout.view_overflow_row_text_include)
    }

}
