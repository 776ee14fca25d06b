/*
 * Renders one player row in a matchup injury list: a styled text block and an optional player
 * image. bindPlayer builds the player's base text, then adds a smaller second line when an injury
 * description exists. That line holds a highlighted status, the description and any practice
 * label. Afterwards it either leaves the image hidden or starts an asynchronous image load.
 */
package com.selterex.app.ui.game.injury

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import coil.imageLoader
import coil.request.ImageRequest
import com.sports.schedules.football.ncaa.R
import databinding.MatchupInjuryRowBinding
import extensions.setColor
import extensions.setFontFamily
import extensions.setRelativeSize
import labels.labelResource
import players.Player
import players.buildText

class MatchupInjuryRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Binds to children already inflated into this view; lazy so lookup waits until the first
     * bind, after inflation.
     */
    private val binding by lazy { MatchupInjuryRowBinding.bind(this) }

    private val extraColor by lazy {
        ContextCompat.getColor(context, R.color.text_tertiary)
    }

    private val injuryColor by lazy {
        ContextCompat.getColor(context, R.color.text_highlight)
    }

    fun bindPlayer(player: Player, showImage: Boolean) {
        binding.image.isVisible = showImage

        // The returned builder is appended to and restyled below, so the base player text keeps
        // whatever styling buildText gave it.
        val text = player.buildText(extraColor, 1.0f)

        // The second line appears only when both an injury and its description are present; a
        // status or practice value alone adds nothing.
        player.injury?.let { injury ->
            injury.description?.let { description ->
                text.append("\n")

                // Marks the start of the whole injury line, so the 0.9 relative size covers
                // status, description and practice, but not the player text above.
                val start = text.length
                injury.status?.let { status ->
                    val statusStart = text.length
                    text.append(context.getString(status.labelResource))
                    // Applied before the description is appended; the description gets its own
                    // color from descriptionStart, so the status stands apart.
                    text.setColor(injuryColor, statusStart)
                    text.setFontFamily("sans-serif", statusStart)
                    text.append("  ")
                }

                val descriptionStart = text.length
                text.append(description)

                injury.practice?.let { practice ->
                    text.append(" • ${context.getString(practice.labelResource)}")
                }

                text.setColor(extraColor, descriptionStart)
                text.setRelativeSize(0.9f, start)
            }
        }

        binding.text.text = text

        // The image was already hidden above, so no load is started.
        if (!showImage) {
            return
        }

        val url = player.imageUrl
        if (url != null) {
            val imageLoader = binding.image.context.imageLoader

            val request = ImageRequest.Builder(binding.image.context)
                .data(url)
                .target(binding.image)
                .build()

            imageLoader.enqueue(request)
        } else {
            // Uses invisible rather than gone, so the image slot keeps its space and text stays
            // aligned with rows that have images.
            binding.image.isInvisible = true
        }
    }
}
