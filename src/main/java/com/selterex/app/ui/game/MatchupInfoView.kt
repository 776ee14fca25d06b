/*
 * Fills a matchup info panel from one InfoItem: TV and radio lines with a leading icon, upper
 * right text, weather with an optional tinted icon, and an upper left block built from up to two
 * lines. Every section's visibility follows whether its source value is blank or null, and
 * visibility is recomputed on each bindInfo call.
 */
package com.selterex.app.ui.game

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.selterex.app.ui.adapter.ComparisonAdapter
import com.sports.schedules.football.ncaa.R
import databinding.MatchupInfoBinding
import extensions.setImageSpan
import icons.IconSpec
import icons.createDrawable

class MatchupInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val binding by lazy { MatchupInfoBinding.bind(this) }
    private val weatherIconColor by lazy { ContextCompat.getColor(context, R.color.icon_weather_matchup) }
    private val iconSize = 16

    /**
     * Both media icons are built once on first use and reused on every later bind.
     */
    private val radioIcon by lazy {
        IconSpec(R.drawable.icon_radio, colorRes = R.color.icon_matchup).createDrawable(context)
    }
    private val tvIcon by lazy {
        IconSpec(R.drawable.icon_tv, colorRes = R.color.icon_matchup).createDrawable(context)
    }

    fun bindInfo(info: ComparisonAdapter.InfoItem) {

        // TV text, the leading "a" is replaced by the icon
        if (!info.tvText.isNullOrBlank()) {
            val text = SpannableString("a ${info.tvText}")
            text.setImageSpan(context, tvIcon)
            binding.tv.text = text
        }
        // Visibility is set whether or not the text is blank; when hidden, text from an earlier
        // bind stays in place but is not shown.
        binding.tv.visibility = if (!info.tvText.isNullOrBlank()) View.VISIBLE else View.GONE

        // Radio text, the leading "a" is replaced by the icon
        if (!info.radioText.isNullOrBlank()) {
            val text = SpannableString("a ${info.radioText}")
            text.setImageSpan(context, radioIcon)
            binding.radio.text = text
        }
        binding.radio.visibility = if (!info.radioText.isNullOrBlank()) View.VISIBLE else View.GONE

        // Upper left text, one line per non-blank entry
        var matchupText = ""
        // Each non-blank line gets a trailing newline, so lineOne "Stadium" with a blank lineTwo
        // builds "Stadium\n", which is trimmed to "Stadium" further down.
        matchupText += if (!info.lineOne.isNullOrBlank()) "${info.lineOne}\n" else ""
        matchupText += if (!info.lineTwo.isNullOrBlank()) "${info.lineTwo}\n" else ""
        binding.upperRightTextView.text = info.upperRightText
        binding.upperRightTextView.visibility = if (!info.upperRightText.isNullOrBlank()) View.VISIBLE else View.GONE

        // Weather text
        binding.weather.visibility = if (info.weather != null) View.VISIBLE else View.GONE
        info.weather?.let {
            // Without an iconRes the drawable is null, which clears the left compound drawable and
            // leaves only the description.
            val drawable = it.iconRes?.let { icon -> IconSpec(icon, iconSize).createDrawable(context) }
            drawable?.setTint(weatherIconColor)
            binding.weather.text = it.description
            binding.weather.setCompoundDrawables(drawable, null, null, null)
        }

        binding.upperLeftTextView.text = matchupText.removeSuffix("\n")
        // The check uses the untrimmed text, which is non-blank exactly when at least one line was
        // added.
        binding.upperLeftTextView.visibility = if (matchupText.isNotBlank()) View.VISIBLE else View.GONE
    }
}
