/*
 * Renders one baseball play row. bindItem builds the description, optionally appending an outs
 * line styled smaller and lighter, shows the score only for scoring plays and tints the row
 * background to match.
 */
package com.selterex.app.ui.game

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.selterex.app.ui.adapter.GameListItems
import com.sports.schedules.football.ncaa.R
import databinding.BaseballPlayBinding
import util.applyFontFamily
import util.applyTextSize

class BaseballPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayoutCompat(context, attrs, defStyle) {
    private val binding: BaseballPlayBinding by lazy {
        BaseballPlayBinding.bind(this)
    }

    fun bindItem(item: GameListItems.BaseballPlayItem) {
        // Maps the outs count to a label: 0 gives "No outs", 1 gives "1 Out", any other value such
        // as 2 gives "2 Outs"; null outs leaves outsText null and the plain description is used.
        val outsText = item.outs?.let {
            when (it) {
                0 -> "No outs"
                1 -> "1 Out"
                else -> "$it Outs"
            }
        }

        if (outsText != null) {
            val headerText = item.description ?: ""
            val combinedText = headerText + "\n" + outsText

            val builder = SpannableStringBuilder(combinedText)
            // The offset headerText.length + 1 is the first index of the outs line; for "Single to
            // left" (14 chars) it is 15. A null description becomes an empty header, so the text
            // then starts with the newline.
            applyTextSize(builder, 12, headerText.length + 1)
            applyFontFamily(builder, "sans-serif-light", headerText.length + 1)

            binding.descriptionView.text = builder
        } else {
            binding.descriptionView.text = item.description
        }

        binding.scoreView.text = item.score
        binding.scoreView.visibility = if (item.isScoringPlay) View.VISIBLE else View.GONE

        binding.detailView.text = item.detail
        // Both branches set a colour, so rebinding this view with a non-scoring item clears the
        // scoring background left by an earlier bind.
        setBackgroundColor(
            if (item.isScoringPlay) ContextCompat.getColor(context, R.color.background_score)
            else Color.TRANSPARENT
        )
    }
}
