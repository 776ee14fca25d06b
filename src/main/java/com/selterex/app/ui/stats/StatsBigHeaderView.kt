/*
 * Shows a header label, optionally followed by a subtitle on a second line that is styled smaller,
 * in the tertiary text colour and in a sans-serif font.
 */
package com.selterex.app.ui.stats

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.sports.schedules.football.ncaa.R
import databinding.StatsBigHeaderBinding
import extensions.setSizeSpan
import spans.setFont
import spans.setSpan

class StatsBigHeaderView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
  private val binding by lazy { StatsBigHeaderBinding.bind(this) }

  fun setLabels(label: String, subtitle: String?) {
    // A null or blank subtitle leaves the label as plain, unstyled text.
    if (subtitle.isNullOrBlank()) {
      binding.labelText.text = label
    }
    else {
      val text = SpannableString("$label\n$subtitle")
      binding.labelText.text = text.apply {
        // Spans start just past the newline; for the label "Passing" (7 characters) they cover
        // index 8 to the end.
        setSizeSpan(12, label.length + 1)
        setSpan(color = ContextCompat.getColor(context, R.color.text_tertiary), start = label.length + 1)
        setFont("sans-serif", label.length + 1)
      }
    }
  }
}
