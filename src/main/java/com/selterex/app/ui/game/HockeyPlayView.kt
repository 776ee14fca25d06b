/*
 * Renders one hockey play row: a time, a description that may start with a styled player name, a
 * score shown only on highlighted rows, and a team logo column. Each call to bindItem sets every
 * one of these views and the row background through the lazily created binding, so nothing from an
 * item bound earlier stays in place.
 */
package com.selterex.app.ui.game

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.selterex.app.ui.adapter.GameListItems
import com.sports.schedules.football.ncaa.R
import databinding.HockeyPlayBinding
import extensions.bindTeam
import extensions.setForegroundColor
import extensions.setTypeface

class HockeyPlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    private val binding by lazy { HockeyPlayBinding.bind(this) }
    private val scoreBackground by lazy { ContextCompat.getColor(context, R.color.background_score) }
    private val penaltyColor by lazy { ContextCompat.getColor(context, R.color.text_penalty) }


    @SuppressLint("SetTextI18n")
    fun bindItem(item: GameListItems.HockeyPlayItem) {

        binding.timeView.text = item.time

        // Name prefix in medium weight, tinted for penalties
        if (item.playerName != null) {
            val text = SpannableString("${item.playerName}: ${item.detail}")
            // Both spans cover only indices 0 until the name's length, so for "Smith: Tripping"
            // only "Smith" is styled and ": Tripping" stays plain.
            text.setTypeface("sans-serif-medium", 0, item.playerName.length)
            if (item.isPenalty) text.setForegroundColor(penaltyColor, 0, item.playerName.length)
            binding.descriptionView.text = text
        }
        else {
            binding.descriptionView.text = item.detail
        }

        // Score column
        binding.scoreView.text = item.score
        // The score shows only on highlighted rows, and a null or blank score hides it even on a
        // highlighted row.
        binding.scoreView.visibility = if (item.isHighlighted && !item.score.isNullOrBlank()) View.VISIBLE else View.GONE

        // Team logo column
        binding.teamView.bindTeam(binding.logoView, item.teamName, item.logoUrl)

        // Highlight Background
        setBackgroundColor(if (item.isHighlighted) scoreBackground else Color.TRANSPARENT)
    }
}
