/*
 * Renders one football drive play row: a clock and period cell, a two-line team id cell, the
 * description and a scoring background. onFinishInflate sets the divider paint's colour, and
 * onDraw draws a line along the bottom edge after the normal drawing. bindItem resolves its
 * colours from resources on every call.
 */
package com.selterex.app.ui.game

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableString
import android.util.AttributeSet
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.selterex.app.ui.adapter.GameListItems
import com.sports.schedules.football.ncaa.R
import databinding.DrivePlayBinding
import util.applyTextColor

class DrivePlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayoutCompat(context, attrs, defStyle) {
    private val binding: DrivePlayBinding by lazy {
        DrivePlayBinding.bind(this)
    }

    private val paint = Paint()

    override fun onFinishInflate() {
        super.onFinishInflate()
        paint.color = ContextCompat.getColor(context, R.color.border_game)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // y = height - 1 is the last pixel row inside the view; for a 48px-tall row the line runs
        // at y = 47 from the left edge to the right edge.
        canvas.drawLine(
            /* startX = */ 0F,
            /* startY = */ (height - 1).toFloat(),
            /* stopX = */ width.toFloat(),
            /* stopY = */ (height - 1).toFloat(),
            /* paint = */ paint,
        )
    }

    fun bindItem(item: GameListItems.DrivePlayItem) {
        val secondaryColor = ContextCompat.getColor(context, R.color.text_play_secondary)

        // A null or blank clock falls back to "0:00".
        val clockText = item.clock.takeIf { it.isNullOrBlank().not() } ?: "0:00"
        val periodText = item.period

        val clockPeriodText = "$clockText\n$periodText"
        // The colour offset clockText.length + 1 is where the period line starts; "12:34\n2nd"
        // gives 6, just past the newline.
        val clockPeriodSpannable = SpannableString(clockPeriodText)
            .also { clockPeriodSpan ->
                applyTextColor(clockPeriodSpan, secondaryColor, clockText.length + 1)
            }

        binding.clockView.text = clockPeriodSpannable

        // Null ids become empty strings, so the cell always has two lines separated by the
        // newline.
        val awayTeamId = item.awayTeamId ?: ""
        val homeTeamId = item.homeTeamId ?: ""
        val scoreText = "$awayTeamId\n$homeTeamId"

        // Here the offset is awayTeamId.length, the index of the newline itself rather than one
        // past it; with an empty away id it is 0, the start of the string.
        val scoreSpannable = SpannableString(scoreText)
            .also { scoreSpan ->
                applyTextColor(scoreSpan, secondaryColor, awayTeamId.length)
            }

        binding.scoreView.text = scoreSpannable

        binding.descriptionView.text = item.description

        // Both branches set a colour, so rebinding with a non-scoring item clears the scoring
        // background left by an earlier bind.
        setBackgroundColor(
            if (item.isScoringPlay) ContextCompat.getColor(context, R.color.background_score)
            else Color.TRANSPARENT
        )
    }
}
