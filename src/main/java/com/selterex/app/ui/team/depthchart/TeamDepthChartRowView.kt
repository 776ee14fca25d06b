/*
 * Renders one depth chart player row: a name block built by buildNameText, extended with injury
 * details when a description exists, and a photo shown only for the first-string player. Views and
 * colors are resolved lazily on first bind and reused when the row is rebound.
 */
package com.selterex.app.ui.team.depthchart

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import coil.load

import com.sports.schedules.football.ncaa.R

import databinding.TeamDepthChartRowBinding

import labels.labelResource

import players.AlarmIconState
import players.buildNameText

import spans.setFont
import spans.setFontScale
import spans.setImageSpan
import spans.setSpan

class TeamDepthChartRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Binds to children already in this layout, so it is only valid once inflation has added them.
     */
    private val binding by lazy { TeamDepthChartRowBinding.bind(this) }
    private val extraColor by lazy { ContextCompat.getColor(context, R.color.text_tertiary) }
    private val injuryColor by lazy { ContextCompat.getColor(context, R.color.text_highlight) }

    fun bindPlayer(player: AlarmIconState, isFirstString: Boolean) {
        // Set on every bind so a reused row that hid its image for a missing url shows it again.
        binding.image.isVisible = isFirstString
        var text = player.buildNameText(extraColor)
        player.injury?.description?.also { description ->
            val start = text.length
            player.injury?.status?.also { status ->
                text.append("  ")
                val startStatus = text.length
                text.append(context.getString(status.labelResource))
                text.setSpan(color = injuryColor, startStatus)
                text.setFont(font = "sans-serif-medium", startStatus)
            }
            // injury icon goes in place of the two spaces after the line break
            text.append("\n  ")
            text.setImageSpan(context, R.drawable.injury, start = text.length - 2)
            val startDescription = text.length
            text.append(description)
            player.injury?.practice?.also { practice ->
                text.append(" \u2022 " + context.getString(practice.labelResource))
            }
            // The color runs to the end, so it covers the description and any practice suffix.
            text.setSpan(color = extraColor, startDescription)
            text.setFontScale(scale = 0.85f, start)
        }
        binding.name.text = text

        if (isFirstString) {
            // isInvisible keeps the image's layout space rather than removing it from the row.
            player.url?.let { binding.image.load(it) } ?: run {
                binding.image.isInvisible = true
            }
        }
    }
}
