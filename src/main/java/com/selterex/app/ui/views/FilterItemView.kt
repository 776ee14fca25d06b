/*
 * Binds a FilterItem into a selectable row. The row shows text, which can have a shrunken first
 * line and highlighting, an optional logo, and a checkmark with a selected background when the
 * item is selected.
 */
package com.selterex.app.ui.views

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import com.selterex.app.ui.global.ThemeState
import com.selterex.app.viewmodel.FilterItem
import com.sports.schedules.football.ncaa.R
import databinding.FilterItemBinding
import utils.SpanUtils

class FilterItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0,
) : LinearLayoutCompat(context, attrs, defStyle) {

  private val binding by lazy { FilterItemBinding.bind(this) }

  /**
   * A selected row gets the theme's selected color and a visible checkmark. Otherwise the
   * checkmark is removed from layout and the theme background is restored, so a recycled row drops
   * its earlier selection look.
   */
  private fun applyItemColors(
    selected: Boolean,
    theme: ThemeState
  ) {
    if (selected) {
      background = ColorDrawable(theme.selectedColor)
      binding.checkmark.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.checkmark))
      binding.checkmark.visibility = View.VISIBLE
    } else {
      binding.checkmark.visibility = View.GONE
      background = theme.backgroundDrawable
    }
  }

  fun bindItem(item: FilterItem) {
    background = item.theme.backgroundDrawable

    val text = SpannableStringBuilder("")
    val multiline = item.text.contains("\n")

    // The first line is shrunk only when the text contains a line break.
    if (multiline) {
      text.append(SpanUtils.shrinkFirstLine(item.text))
    } else {
      text.append(item.text)
    }
    // Multiline text is highlighted from the first newline in the built text onward, while
    // single-line text is highlighted in full.
    if (item.isHighlighted) {
      if (multiline) {
        SpanUtils.highlightFrom(text, context, text.indexOf("\n"))
      } else {
        SpanUtils.highlightAll(text, context)
      }
    }
    binding.text.text = text

    // If a logo is expected but has no resource, the view is made INVISIBLE so the text stays
    // aligned, and rows without logos collapse the slot.
    if (item.hasLogo) {
      item.logoResId?.let { binding.logoView.setImageResource(it) }
      binding.logoView.visibility = if (item.logoResId == null) View.INVISIBLE else View.VISIBLE
    } else {
      binding.logoView.visibility = View.GONE
    }

    binding.text.text = text
    // Runs last, so a selected row overrides the background set at the start of bindItem.
    applyItemColors(
      selected = item.isSelected,
      theme = item.theme
    )
  }
}
