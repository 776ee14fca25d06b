/*
 * Header row of the overflow stats table: it fills its columns with the header item's labels
 * through the shared row builder, using the header text layout.
 */
package com.selterex.app.ui.stats.overflow

import android.content.Context
import android.util.AttributeSet
import com.sports.schedules.football.ncaa.R

class OverflowDataHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : OverflowDataRow(context, attrs, defStyle) {

    fun bindHeader(item: HorizontalOverflowDataAdapter.HeaderItem, columnWidths: FloatArray) {
        populateRow(item.labels, columnWidths, R.layout.view_overflow_header_text_include)
    }

}
