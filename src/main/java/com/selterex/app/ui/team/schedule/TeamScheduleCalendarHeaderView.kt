/*
 * Shows a month label above a block of calendar weeks. bindDate passes the date to DateFormatter
 * and writes the result into the single text view.
 */
package com.selterex.app.ui.team.schedule

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import databinding.TeamScheduleCalendarHeaderBinding
import org.joda.time.LocalDate
import util.DateFormatter

class TeamScheduleCalendarHeaderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    private val binding by lazy { TeamScheduleCalendarHeaderBinding.bind(this) }

    fun bindDate(date: LocalDate) {
        binding.monthTextView.text = DateFormatter.format(date)
    }
}
