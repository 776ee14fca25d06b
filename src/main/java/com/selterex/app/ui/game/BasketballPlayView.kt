/*
 * Renders one basketball play row: label, description, score, team and a scoring background. For
 * NBA items the part of the description after its first newline is set smaller and lighter. The
 * label container's width is chosen per item, and the layout's original width is captured once, on
 * the first bind, so later binds can restore it after it has been narrowed.
 */
package com.selterex.app.ui.game

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.selterex.app.ui.adapter.GameListItems
import com.selterex.domain.model.league.League
import com.sports.schedules.football.ncaa.R
import databinding.BasketballPlayBinding
import util.applyFontFamily
import util.applyTextSize
import util.bindTeam
import util.dpToPx

class BasketballPlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {
    private val binding: BasketballPlayBinding by lazy {
        BasketballPlayBinding.bind(this)
    }

    /**
     * Holds the label container's layout width as first seen; null until the first bindItem, and
     * never overwritten after that.
     */
    private var labelDefaultWidth: Int? = null

    private val scoreBackground: Int by lazy {
        ContextCompat.getColor(context, R.color.background_score)
    }

    fun bindItem(item: GameListItems.BasketballPlayItem) {
        binding.labelView.text = item.label
        // idx is the index of the newline, so "Jump ball\nHome wins" gives 9. With no newline
        // indexOf returns -1 and the SpannableString is set unstyled; non-NBA items get the raw
        // description.
        binding.descriptionView.text = if (League.isNBA(item.league)) SpannableString(item.description)
            .also { s ->
                val idx = item.description.indexOf("\n")
                if (idx > -1) {
                    applyTextSize(s, 12, idx)
                    applyFontFamily(s, "sans-serif-light", idx)
                }
            } else item.description
        binding.scoreView.text = item.score

        // Hidden for non-scoring plays and also for scoring plays whose score is null or blank, so
        // no empty score cell appears.
        binding.scoreView.isVisible = item.isScoringPlay
                && item.score.isNullOrBlank().not()
        bindTeam(
            binding.teamView,
            binding.logoView,
            item.team,
            item.teamLogo
        )

        setBackgroundColor(if (item.isScoringPlay) scoreBackground else Color.TRANSPARENT)

        // Narrow labels use a 54dp container; wide labels get the container's original width back.
        val defaultWidth = labelDefaultWidth
            ?: binding.labelContainer.layoutParams.width.also { labelDefaultWidth = it }
        // The cached width has to be read before this branch, because once the narrow width has
        // been applied, layoutParams.width no longer holds the original value.
        if (!item.hasWideLabel) {
            binding.labelContainer.updateLayoutParams {
                width = dpToPx(context, 54)
            }
        } else {
            binding.labelContainer.updateLayoutParams {
                width = defaultWidth
            }
        }
    }
}
