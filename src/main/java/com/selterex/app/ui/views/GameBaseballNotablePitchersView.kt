/*
 * Declares a table layout for notable pitchers, with its view binding and grey secondary color
 * both resolved lazily on first access.
 */
package com.selterex.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.TableLayout
import androidx.core.content.ContextCompat
import com.sports.schedules.football.ncaa.R
import databinding.GameBaseballNotablePitchersBinding

class GameBaseballNotablePitchersView(
  context: Context,
  attrs: AttributeSet?
) : TableLayout(context, attrs) {

  private val binding by lazy { GameBaseballNotablePitchersBinding.bind(this) }

  private val greyColor by lazy { ContextCompat.getColor(context, R.color.text_table_secondary) }
}
