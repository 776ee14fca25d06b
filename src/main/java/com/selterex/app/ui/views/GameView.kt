/*
 * Renders one game card from a GameState: team names with rank, record and highlight icon, scores
 * with winner markers, a linescore, TV and radio channels, weather, status lines and an optional
 * football field. bindState is the entry point and may be called again on the same view, so most
 * conditionally shown views get their visibility set on every call rather than only when shown.
 * onFinishInflate applies text sizes and offsets once after inflation. The Binder companion holds
 * the team and channel helpers, which take their target views as parameters. The football field
 * view is inflated from its ViewStub only when first read.
 */
package com.selterex.app.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import com.selterex.app.databinding.BaseballFieldBinding
import com.selterex.app.databinding.FootballFieldBinding
import com.selterex.app.databinding.GameViewBinding
import com.selterex.app.ui.game.BaseballFieldView
import com.selterex.app.util.IconSpec
import com.selterex.app.util.dpToPx
import com.selterex.app.util.dpToPxFloat
import com.selterex.app.util.insertIcon
import com.selterex.app.util.isStubPending
import com.selterex.app.util.screenWidthDp
import com.selterex.app.util.setColor
import com.selterex.app.util.setFontFamily
import com.selterex.app.util.setLeadingDrawable
import com.selterex.app.util.setMargins
import com.selterex.app.util.setRelativeSize
import com.selterex.app.util.setTextStyle
import com.selterex.app.util.setTrailingDrawable
import com.selterex.app.util.toDrawable
import com.selterex.app.util.toMultilineSpan
import com.selterex.app.util.withIcon
import com.selterex.domain.model.GameState
import com.selterex.domain.model.TeamInfo
import com.sports.schedules.football.ncaa.R

class GameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, @AttrRes defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {

    private var status = 0

    /**
     * Binds to this view's own children, so it only works once the layout has been inflated into
     * this view; onFinishInflate is the earliest point that reads it here.
     */
    private val binding: GameViewBinding by lazy { GameViewBinding.bind(this) }
    private val footballFieldMargin: Int by lazy { dpToPx(context, 6) }
    /**
     * The first read inflates footballFieldStub and applies 6dp margins to the left, right and
     * bottom, passing null for top. Later reads reuse the same view.
     */
    private val footballFieldView: FootballFieldView by lazy {
        FootballFieldBinding.bind(binding.footballFieldStub.inflate()).root.also {
            it.setMargins(
                left = footballFieldMargin,
                top = null,
                right = footballFieldMargin,
                bottom = footballFieldMargin,
            )
        }
    }
    private val baseballFieldView: BaseballFieldView by lazy {
        val workingRoot = BaseballFieldBinding.bind(binding.baseballFieldStub.inflate()).root
        workingRoot
    }

    /**
     * Size given to IconSpec for the weather icon only; the TV and radio icons use IconSpec's
     * default.
     */
    private val iconSize = 15
    /**
     * Resolved once to a color int and used to tint the weather icon.
     */
    private val iconColor by lazy { ContextCompat.getColor(context, R.color.icon_game_list) }
    /**
     * Built once per view and reused across every bindState call.
     */
    private val radioIcon by lazy { IconSpec(R.drawable.icon_radio, color = R.color.icon_game_list).toDrawable(context) }
    private val tvIcon by lazy { IconSpec(R.drawable.icon_tv, color = R.color.icon_game_list).toDrawable(context) }

    /**
     * Returns the possession ball with explicit 17x16 dp bounds when the team has possession, and
     * null otherwise.
     */
    private fun possessionDrawable(hasPossession: Boolean) = if (hasPossession) {
        AppCompatResources.getDrawable(context, R.drawable.football_possession)
            ?.apply {
                setBounds(
                    0,
                    0,
                    dpToPx(context, 17),
                    dpToPx(context, 16),
                )
            }
    } else {
        null
    }

    /**
     * Both visibilities are set on every call, so a reused view drops an old score or winner
     * marker when the new state has none.
     */
    private fun bindScore(score: Int?, isWinner: Boolean, view: TextView, winnerTriangle: View) {
        view.text = score?.toString()
        view.visibility = if (score == null) GONE else VISIBLE
        winnerTriangle.visibility = if (isWinner) VISIBLE else GONE
    }

    fun bindState(state: GameState) {
        with(state) {
            binding.card.background = theme.background

            status = gameStatus

            Binder.bindTeam(home, binding.homeNameView)
            Binder.bindTeam(away, binding.awayNameView)

            bindScore(home.score, home.isWinner, binding.homeScoreView, binding.homeTriangleView)
            bindScore(away.score, away.isWinner, binding.awayScoreView, binding.awayTriangleView)

            // Only as many cells per row as linescore has entries are rebound; see
            // LinescoreTable.bindColumns.
            binding.linescoreTable.bindColumns(linescore)

            // Sets channelWeatherLayout from the channels alone. The weather block below runs
            // afterwards and can turn it visible again, so this order matters.
            Binder.bindChannels(
                tvChannel,
                radioChannel,
                tvIcon = tvIcon,
                radioIcon = radioIcon,
                tvView = binding.tvTextView,
                radioView = binding.radioTextView,
                layout = binding.channelWeatherLayout,
            )

            binding.weatherView.visibility = if (weather == null) GONE else VISIBLE
            weather?.let { weather ->
                binding.weatherView.text = weather.text
                // A weather value without an icon gives null here, and setCompoundDrawables then
                // clears the left drawable.
                val icon = weather.icon?.let { IconSpec(it, iconSize).toDrawable(context) }
                icon?.setTint(iconColor)
                binding.weatherView.setCompoundDrawables(icon, null, null, null)
                // Forces the shared row visible when weather exists, even if both channels were
                // hidden above.
                binding.channelWeatherLayout.visibility = VISIBLE
            }

            binding.rightStatusView.setLineSpacing(0f, if (isFinal) 0.9f else 1.1f)
            binding.rightStatusView.text = rightStatus?.text
            // Blank text counts as absent, so a whitespace-only status hides the view.
            binding.rightStatusView.visibility = if (rightStatus?.text.isNullOrBlank()) GONE else VISIBLE
            binding.bottomStatusTextView.text = bottomStatus
            binding.bottomStatusTextView.visibility = if (bottomStatus.isNullOrBlank()) GONE else VISIBLE
            binding.bottomHighlightTextView.text = bottomHighlight
            binding.bottomHighlightTextView.visibility = if (bottomHighlight.isNullOrBlank()) GONE else VISIBLE
            // Must come after the two visibility lines above because it reads their isGone; the
            // container hides only when both texts are gone.
            binding.bottomStatusLayout.visibility = if (binding.bottomHighlightTextView.isGone && binding.bottomStatusTextView.isGone) GONE else VISIBLE

            // Reading footballFieldView inflates the stub, so a null field leaves a pending stub
            // alone. Once inflated, every bind sets its visibility.
            if (field != null || !binding.footballFieldStub.isStubPending) {
                footballFieldView.visibility = if (field == null) GONE else VISIBLE
            }
            field?.let {
                // Runs only when a field is present; the 28dp argument is converted to pixels
                // before the call.
                footballFieldView.render(it, dpToPx(context, 28))
            }

            // Set on every bind, so the ball follows possession when it changes between states.
            binding.homeNameView.setLeadingDrawable(possessionDrawable(home.hasPossession), true)
            binding.awayNameView.setLeadingDrawable(possessionDrawable(away.hasPossession), true)
        }
    }

    /**
     * Runs once after XML inflation. bindState never touches these sizes or offsets, so they act
     * as the baseline for every bind.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Negative translation moves both bottom texts up 4dp without changing their layout
        // bounds.
        binding.bottomStatusTextView.translationY = dpToPxFloat(context, -4)
        binding.bottomHighlightTextView.translationY = dpToPxFloat(context, -4)

        // Screens 800dp wide or narrower get 13sp for the channel, bottom status and right status
        // texts; wider screens keep the XML sizes.
        if (screenWidthDp(context) <= 800) {
            binding.tvTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            binding.radioTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            binding.bottomStatusTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            binding.rightStatusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        }

        binding.homeNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        binding.awayNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
    }

    /**
     * A named companion, so callers write GameView.Binder; its functions read no GameView state
     * and use only the views passed in.
     */
    companion object Binder {
        /**
         * Builds rank, name, record and highlight icon into one spannable. For example, with rank
         * 5, name "Tigers" and record "10-2", the text "5 Tigers 10-2" puts the record at index 9,
         * and the icon goes in at index 8, just before the separating space.
         */
        fun bindTeam(team: TeamInfo, view: TextView) {
            val text = SpannableStringBuilder()

            // The rank is followed by a space, so the name starts after it.
            team.rank?.let {
                text.append("$it ")
                text.setTextStyle(1, 0).setColor(ContextCompat.getColor(view.context, R.color.text_primary_alt), 0)
            }

            // A newline in the name sets maxLines to 2 and moves the highlight icon to the line
            // break.
            val hasCountry = team.name.contains("\n")
            if (hasCountry) {
                text.append(team.name.toMultilineSpan())
            } else {
                text.append(team.name)
            }

            view.maxLines = if (hasCountry) 2 else 1

            // Stays -1 when there is no record; the highlight step checks > 0 to choose between
            // the spot before the record and the end of the text.
            var recordIndex = -1
            if (team.record.isNotBlank()) {
                // Adds a separator only when the text does not already end with one, such as a
                // name that is empty after a rank.
                if (!text.endsWith(" ")) text.append(" ")
                // Size, color and font spans start at this index, so only the record text gets
                // restyled.
                recordIndex = text.length
                text.append(team.record)
                text.setRelativeSize(
                    sizeMultiplier = 0.65f,
                    startIndex = recordIndex,
                )
                text.setColor(ContextCompat.getColor(view.context, R.color.text_tertiary), recordIndex)
                text.setFontFamily("sans-serif-light", recordIndex)
            }

            if (team.isHighlighted) {
                if (hasCountry) {
                    // For a two-line name the icon goes at the first newline in the built text,
                    // whether or not there is a record.
                    text.insertIcon(view.context, text.indexOf("\n"))
                } else {
                    text.insertIcon(view.context, if (recordIndex > 0) recordIndex - 1 else text.length)
                }
            }

            view.text = text

            val teamIcon = team.icon?.toDrawable(view.context)
            view.setTrailingDrawable(teamIcon, true)
        }

        /**
         * A non-blank channel gets a fixed two-character prefix plus the channel name, passed
         * through withIcon with its icon. A blank channel's view is hidden but its old text is
         * left as it was.
         */
        fun bindChannels(tvChannel: String?, radioChannel: String?, tvIcon: Drawable?, radioIcon: Drawable?, tvView: TextView, radioView: TextView, layout: ViewGroup) {
            tvView.visibility = if (tvChannel.isNullOrBlank()) View.GONE else View.VISIBLE
            if (tvChannel.isNullOrBlank().not()) {
                tvView.text = SpannableString("a $tvChannel").withIcon(tvView.context, tvIcon)
            }
            radioView.visibility = if (radioChannel.isNullOrBlank()) View.GONE else View.VISIBLE
            if (radioChannel.isNullOrBlank().not()) {
                radioView.text = SpannableString("a $radioChannel").withIcon(radioView.context, radioIcon)
            }
            // The row hides only when both channel views are gone; GameView may show it again
            // afterwards for weather.
            layout.visibility = if (tvView.isGone && radioView.isGone) View.GONE else View.VISIBLE
        }
    }
}
