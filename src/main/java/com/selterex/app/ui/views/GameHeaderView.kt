/*
 * Renders a game header: team names, optional logos, records, scores, status, a highlight line,
 * timeout dots and a possession marker. bindState copies a GameHeaderState into the views and
 * records in the has* flags which optional rows exist. expand and collapse animate the root height
 * between collapsedHeight and fullHeight, which are built from those flags and the measured row
 * heights. updateRowVisibility then shows or hides the rows to match. centerHeight is measured
 * once in onFinishInflate and again after every bind, and the height getters read it.
 */
package com.selterex.app.ui.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import com.sports.schedules.football.ncaa.R
import databinding.BaseballFieldBinding
import databinding.GameHeaderBinding
import databinding.TimeoutBinding
import extensions.dpFloat
import extensions.dpInt
import extensions.fontFamily
import extensions.relativeSize
import extensions.scaledText
import extensions.screenWidth
import extensions.setAnimatedText
import extensions.setSize
import extensions.textHeight
import kotlin.math.roundToInt
import model.GameHeaderState
import model.PlaysListener

class GameHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    /**
     * Binds to children already inside this layout, so it works only once inflation has finished;
     * onFinishInflate is the earliest caller.
     */
    private val binding by lazy { GameHeaderBinding.bind(this) }

    private val timeoutImage by lazy { AppCompatResources.getDrawable(context, R.drawable.timeout_circle) }
    private val usedTimeoutImage by lazy { AppCompatResources.getDrawable(context, R.drawable.timeout_used_circle) }
    private val centerWidth by lazy { context.dpFloat(92) }
    private val scoreWidth by lazy { context.dpFloat(52) }
    /**
     * Splits what is left of the screen after 12dp and the center plus two score columns between
     * the two teams. For example, 360dp minus 12dp minus 196dp leaves 152dp, or 76dp per side.
     */
    private val teamWidth by lazy { (context.screenWidth - context.dpFloat(12) - (centerWidth + scoreWidth * 2)) / 2F }

    /**
     * Stays -1 until updateCenterHeight runs; from then on it is at least 58dp in pixels.
     */
    private var centerHeight = -1

    private val topRowHeight by lazy { binding.awayTeamName.textHeight().roundToInt() }
    private val bottomRowHeight by lazy { binding.awayRecord.textHeight().roundToInt() }
    private val highlightRowHeight by lazy { binding.highlightText.textHeight().roundToInt() }
    private val timeOutRowHeight by lazy { context.dpInt(6) }
    private val verticalPadding by lazy { context.dpInt(10) }
    private val baseballFieldView by lazy { BaseballFieldBinding.bind(binding.baseballFieldStub.inflate()).root }

    /**
     * Counts only the center, the padding and the highlight, because the highlight is the only
     * optional row that stays visible while collapsed.
     */
    private val collapsedHeight: Int
        get() = (centerHeight + verticalPadding).let { height ->
            height + if (hasHighlight) highlightRowHeight else 0
        }

    /**
     * For example, center 150, padding 30, logos 50, records 40, timeouts 18 and highlight 40 give
     * 328, and 2 more makes 330.
     */
    private val fullHeight
        get() = (centerHeight + verticalPadding).let { height ->
            height + if (hasLogos) topRowHeight else 0
        }.let { height ->
            height + if (hasRecords) bottomRowHeight else 0
        }.let { height ->
            height + if (hasTimeouts) timeOutRowHeight else 0
        }.let { height ->
            height + if (hasHighlight) highlightRowHeight else 0
        }.plus(2)

    /**
     * Set by bindState and read by the height getters and updateRowVisibility.
     */
    private var hasLogos = false
    private var hasRecords = false
    private var hasTimeouts = false
    private var hasHighlight = false
    private var collapsed = false

    fun expand() {
        animateExpand(true)
    }

    fun collapse() {
        animateExpand(false)
    }

    /**
     * Widths are applied first; the has* flags must be set before updateRowVisibility reads them
     * near the end.
     */
    fun bindState(state: GameHeaderState) {
        applyLayoutWidths(state.isBaseball)

        // Both logo views share one visibility, so they show whenever either side has a logo
        // resource.
        val hasLogos = state.home.logoRes != null ||
            state.away.logoRes != null

        state.home.logoRes?.let(binding.homeLogo::setImageResource)
        state.away.logoRes?.let(binding.awayLogo::setImageResource)

        binding.awayLogo.visibility = if (hasLogos) View.VISIBLE else View.GONE
        binding.homeLogo.visibility = if (hasLogos) View.VISIBLE else View.GONE
        this.hasLogos = hasLogos

        bindTeam(
            td = state.away,
            tv = binding.awayTeamName,
            o = binding.awayLogoLayout,
            tv2 = binding.awayTeamNameAlt,
            hasLogos
        )

        bindTeam(
            td = state.home,
            tv = binding.homeTeamName,
            o = binding.homeLogoLayout,
            tv2 = binding.homeTeamNameAlt,
            hasLogos
        )

        // Records show only when both sides have a non-blank record.
        hasRecords = !state.home.record.isNullOrBlank() && !state.away.record.isNullOrBlank()
        binding.homeRecord.isVisible = hasRecords
        binding.awayRecord.isVisible = hasRecords

        if (hasRecords) {
            // The text is assigned only when it differs from what is already shown.
            if (binding.homeRecord.text != state.home.record) {
                binding.homeRecord.text = state.home.record
            }
            if (binding.awayRecord.text != state.away.record) {
                binding.awayRecord.text = state.away.record
            }
        }

        setScore(state.home.score, state, binding.homeScore)
        setScore(state.away.score, state, binding.awayScore)

        binding.status.text = state.status
        binding.status.isVisible = !state.status.isNullOrBlank()

        hasHighlight = !state.highlight.isNullOrBlank()
        binding.highlightText.text = state.highlight
        binding.highlightText.isVisible = hasHighlight

        setTimeouts(binding.homeTimeoutInclude, state.home.timeouts)
        setTimeouts(binding.awayTimeoutInclude, state.away.timeouts)

        setPossessionDrawable(
            score = binding.homeScore,
            shouldDisplay = state.home.hasPossession == true,
            isAway = true
        )

        setPossessionDrawable(
            score = binding.awayScore,
            shouldDisplay = state.away.hasPossession == true,
            isAway = false
        )

        hasTimeouts = state.home.timeouts != null || state.away.timeouts != null
        // Uses the current collapsed flag, so a bind while collapsed keeps the optional rows
        // hidden.
        updateRowVisibility()

        // Deferred to after the pending layout pass, so centerLayout.height reflects the newly
        // bound content.
        post { updateCenterHeight() }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        updateCenterHeight()
    }

    /**
     * When expanding, the rows are shown before the animation starts so they grow into view; when
     * collapsing, they stay visible until AnimationEndListener hides them.
     */
    private fun animateExpand(expanding: Boolean) {
        this.collapsed = !expanding
        if (expanding) updateRowVisibility()

        // With the heights above, 330 - 220 = 110, so at a ratio of 0.5 the root is set to 275.
        val change = (fullHeight - collapsedHeight)

        ValueAnimator.ofFloat(if (expanding) 0F else 1F, if (expanding) 1F else 0F)
            .setDuration(150)
            .also { animation ->
                animation.interpolator = DecelerateInterpolator()
                animation.addUpdateListener {
                    val ratio = it.animatedValue as Float
                    binding.root.setSize(
                        height = collapsedHeight + (ratio * change)
                    )
                }
                animation.addListener(AnimationEndListener(expanding, this))
            }.start()
    }

    private class AnimationEndListener(
        private val expanding: Boolean,
        private val view: GameHeaderView
    ) : Animator.AnimatorListener {

        override fun onAnimationStart(animator: Animator) {

        }

        override fun onAnimationRepeat(animator: Animator) {

        }

        override fun onAnimationCancel(animator: Animator) {

        }

        /**
         * Rows are hidden only once the collapse has finished, so they stay visible while the
         * height shrinks.
         */
        override fun onAnimationEnd(animator: Animator) {
            if (!this.expanding) {
                view.updateRowVisibility()
            }
        }
    }

    private fun updateCenterHeight() {
        // An unmeasured height of 0 becomes the 58dp minimum.
        centerHeight = binding.centerLayout.height.coerceAtLeast(context.dpInt(58))
        binding.centerLayout.setSize(height = centerHeight)
    }

    private fun setPossessionDrawable(
        score: TextView,
        shouldDisplay: Boolean,
        isAway: Boolean
    ) {
        // A resource of 0 sets no drawable. The marker goes on the left when isAway is false and
        // on the right when it is true; when shouldDisplay is false, both sides are cleared.
        val drawRes = if (!isAway && shouldDisplay) {
            R.drawable.football_possession
        } else 0

        val drawRes2 = if (isAway && shouldDisplay) {
            R.drawable.football_possession
        } else 0

        score.setCompoundDrawablesWithIntrinsicBounds(
            drawRes, 0, drawRes2, 0
        )
    }

    /**
     * A null count hides the whole row. Otherwise a count of 2 shows two available dots and one
     * used dot, 0 shows three used dots, and any count of 3 or more shows all three available.
     */
    private fun setTimeouts(layout: TimeoutBinding, timeouts: Int?) {
        layout.root.visibility = if (timeouts == null) View.GONE else View.VISIBLE

        timeouts?.let { count ->
            layout.timeout1.setImageDrawable(
                if (count >= 1) timeoutImage else usedTimeoutImage
            )

            layout.timeout2.setImageDrawable(
                if (count >= 2) timeoutImage else usedTimeoutImage
            )

            layout.timeout3.setImageDrawable(
                if (count >= 3) timeoutImage else usedTimeoutImage
            )
        }
    }

    /**
     * The highlight ignores collapsed; the other three rows need both their flag and the expanded
     * state.
     */
    private fun updateRowVisibility() {
        binding.topRow.isVisible = hasLogos && !collapsed
        binding.bottomRow.isVisible = hasRecords && !collapsed
        binding.timeOutRow.isVisible = hasTimeouts && !collapsed
        binding.highlightText.isVisible = hasHighlight
    }

    private fun setScore(score: Int?, data: GameHeaderState, view: TextView) {
        // A null score clears the text. skipScoreAnimation chooses a plain set over
        // setAnimatedText.
        score?.let { value ->
            if (data.skipScoreAnimation) {
                view.text = value.toString()
            } else {
                view.setAnimatedText(value.toString())
            }
        } ?: run {
            view.text = ""
        }
    }

    private fun bindTeam(
        td: PlaysListener,
        tv: TextView,
        o: View,
        tv2: TextView,
        h: Boolean
    ) {
        // Names containing a newline are drawn at 0.85 size, with or without a rank prefix.
        val hasMultiLineText = td.name.contains("\n")
        tv.maxLines = 2
        // When a rank exists, it comes first, followed by a space, in sans-serif-medium at 1.2
        // relative size, and the name is appended after it.
        val string = td.rank?.let { score ->
            SpannableStringBuilder("$score ").apply {
                fontFamily("sans-serif-medium")
                relativeSize(1.2F)
            }.run {
                if (hasMultiLineText) append(td.name.scaledText(0.85F))
                else append(td.name)
            }
        } ?: run {
            if (hasMultiLineText) td.name.scaledText(0.85F)
            else td.name
        }
        tv.text = string
        tv2.text = string
        // Both views get the same text, and h picks which one is visible.
        tv2.isVisible = !h
        tv.isVisible = h
        o.setOnClickListener(td.clickListener)
    }

    private fun applyLayoutWidths(isBaseball: Boolean) {
        // Baseball hides both score columns and widens the center by two score widths, 92dp to
        // 196dp, so the team widths still fit.
        binding.awayScore.isVisible = !isBaseball
        binding.homeScore.isVisible = !isBaseball

        binding.centerLayout.setSize(
            width = if (isBaseball) centerWidth + (scoreWidth * 2)
            else centerWidth
        )

        binding.homeRecord.setSize(width = teamWidth)
        binding.awayRecord.setSize(width = teamWidth)
        binding.homeTeamName.setSize(width = teamWidth)
        binding.awayTeamName.setSize(width = teamWidth)
        binding.awayTimeoutLayout.setSize(width = teamWidth)
        binding.homeTimeoutLayout.setSize(width = teamWidth)

        // Makes the new sizes take effect on the next layout pass.
        requestLayout()
    }
}
