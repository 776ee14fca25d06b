/*
 * Fills an at-bat table from a baseball game status. Pitcher, batter and on-deck batter are each
 * formatted with a grey secondary color, or shown as " -" when null.
 */
package com.selterex.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TableLayout
import androidx.core.content.ContextCompat
import com.selterex.app.ui.adapter.GameListItems
import com.sports.schedules.football.ncaa.R
import databinding.GameBaseballAtBatBinding
import formatters.BatterFormatter
import formatters.PitcherFormatter

/**
 * Only the two-argument constructor exists, which matches the one layout inflation calls.
 */
class GameBaseballAtBatView(
  context: Context,
  attrs: AttributeSet?
) : TableLayout(context, attrs) {

  private val binding by lazy { GameBaseballAtBatBinding.bind(this) }

  /**
   * The color is resolved once on first use and reused on later bindStatus calls.
   */
  private val greyColor by lazy { ContextCompat.getColor(context, R.color.text_table_secondary) }

  fun bindStatus(status: GameListItems.BaseballGameStatus) {
    val pitcher = status.pitcher
    // A null pitcher falls back to the dash, and the same applies to the batter and on-deck rows
    // below.
    binding.pitcherText.text = pitcher?.let { PitcherFormatter.format(it, greyColor) } ?: " -"

    val batter = status.batter

    binding.batterText.text = batter?.let { BatterFormatter.format(it, greyColor) } ?: " -"

    val onDeck = status.onDeck

    binding.onDeckText.text = onDeck?.let { BatterFormatter.format(it, greyColor) } ?: " -"
  }
}
