package com.selterex.app.ui.activities

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.selterex.app.ui.fragments.game.GameListener
import com.selterex.app.ui.toolbar.BaseToolbar
import com.selterex.app.viewmodel.team.TeamHeaderState
import com.selterex.app.viewmodel.team.TeamViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityTeamBinding
import errors.handleError
import kotlin.math.abs
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import util.applyStyle
import util.dpToPx
import util.dpToPxFloat
import util.onClick
import util.setSize
import util.setSizeF
import util.spanned
import util.wrapped

@AndroidEntryPoint
class TeamActivity : Hilt_TeamActivity(), GameListener {

    companion object {
        fun start(teamId: Int, context: Context, tab: TeamTab? = null) {
            val intent = Intent(context, TeamActivity::class.java).apply {
                putExtra("tid", teamId)

                // The tab extra is added only when a tab is given, so receivers can tell "no tab"
                // apart from any particular tab.
                tab?.let { putExtra("showTab", it) }
            }
            context.startActivity(intent)
        }
    }

    private val binding by lazy { ActivityTeamBinding.inflate(layoutInflater) }

    private val viewModel: TeamViewModel by viewModels()

    private lateinit var adapter: TeamPagerAdapter

    private var titleShown = false

    /** Whether scrolling may still toggle the title; cleared once a scroll threshold is crossed */
    override var headerExpanded = true

    override val toolbar: BaseToolbar by lazy { binding.toolbarInclude.toolbar }

    private val toolbarExtraHeight by lazy { dpToPx(70) }

    private val teamToolbar by lazy { binding.toolbarInclude.toolbar }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.root.keepScreenOn = viewModel.isSettingEnabled()

        // Tint the status bar with the team color
        window.setStatusBarColor(viewModel.getTeamColor())

        // Return if no team
        if ((!viewModel.hasTeam())) {
            finish()
            return
        }

        setContentView(binding.root)

        binding.tabLayout.P(viewModel.getTeamStyle())

        // Initialize ad view
        binding.bannerAdView.initialize(lifecycle)

        // Add extra toolbar height to the extra layout
        binding.toolbarExtraLayout.setSize(height = toolbarExtraHeight)

        // Nudge the header text up by 1dp
        binding.teamRecord.translationY = dpToPxFloat(-1)

        // Header text size in sp
        binding.teamRecord.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)

        // Set toolbar as app bar
        setSupportActionBar(teamToolbar)

        supportActionBar?.r(true)

        // Set up the tab pager
        adapter =
            TeamPagerAdapter(viewModel.getTabs(), viewModel.teamId, this, this, supportFragmentManager)
        // The adapter is set first so setupWithViewPager can build the tabs from it.
        binding.viewPager.adapter = adapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // The title stays empty until showTitle's animation completes.
        supportActionBar?.v("")

        // Wire up favorite icon click
        teamToolbar.binding.toolbarFavoriteIcon.onClick { viewModel.toggleFavorite() }

        // Observe header state
        viewModel.uiState
            .wrapped(lifecycle)
            .onEach(::onTeamHeaderChanged)
            .launchIn(lifecycleScope)

        // Observe message events
        viewModel.messages
            .flowWithLifecycle(lifecycle)
            .onEach(::onMessageReceived)
            .launchIn(lifecycleScope)

        // Set selected tab index
        if (viewModel.selectedTabIndex > 0) {
            // Index 0 is the pager's default, so only a later tab needs to be selected.
            binding.viewPager.currentItem = viewModel.selectedTabIndex
        }
    }

    private fun onTeamHeaderChanged(state: TeamHeaderState) {
        // Set logo
        teamToolbar.binding.toolbarLogo.setLogo(state.logo)

        // Set favorite icon
        teamToolbar.binding.toolbarFavoriteIcon.setState(state.favoriteState)

        // Make the toolbar background transparent
        teamToolbar.binding.toolbarBackground.apply {
            setBackgroundColor(ContextCompat.getColor(this@TeamActivity, android.R.color.transparent))
        }

        // Set background
        binding.headerBackground.background = state.headerBackground

        // Set icon image resource
        state.iconResId?.let(binding.teamLogo::setImageResource)

        // Set title text
        binding.teamName.text = state.title

        // Set header text, prefixed with the styled count when present
        val count = state.count
        // With a count of 5 the prefix is "5 " (length 2). The style covers only those leading
        // characters, not the record text after them.
        binding.teamRecord.text = if (count != null) {
            val prefix = "$count "
            SpannableStringBuilder(prefix).apply {
                append(state.record.spanned())
                applyStyle(1, 0, prefix.length)
            }
        } else {
            state.record.spanned()
        }

        // Handle ticket icon
        teamToolbar.binding.toolbarTicketIcon.apply {
            // With no ticket intent the icon is hidden, and no new click listener is attached.
            visibility = if (state.ticketIntent != null) View.VISIBLE else View.GONE
        }

        // Store ticket intent for click handling
        state.ticketIntent?.let { intent ->
            teamToolbar.binding.toolbarTicketIcon.setOnClickListener { view ->
                runCatching { view.context.startActivity(intent) }.onFailure {
                    // A failed launch, such as no activity able to handle the intent, is passed to
                    // handleError instead of crashing.
                    handleError(this, it)
                }
            }
        }
    }

    private fun showTitle() {
        animateTitle(show = true)
    }

    private fun hideTitle() {
        animateTitle(show = false)
    }

    private fun animateTitle(show: Boolean) {
        // Clear the title right away when hiding
        if (!show) supportActionBar?.v("")

        // Set title shown flag
        titleShown = show

        // Showing runs the value from 1 to 0, collapsing the extra toolbar height and fading the
        // header out. Hiding runs it from 0 to 1. titleShown is set before the run starts, not
        // when it ends.
        ValueAnimator.ofFloat(if (show) 1f else 0f, if (show) 0f else 1f).apply {
            duration = 300

            interpolator = DecelerateInterpolator()

            // Handle updates
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float

                // The height scales with the value: at 0.5 the extra layout is half of the 70dp.
                binding.toolbarExtraLayout.setSizeF(height = value * toolbarExtraHeight)
                binding.teamLogo.alpha = value
                binding.teamName.alpha = value
                binding.teamRecord.alpha = value
            }

            // Handle end of animation
            addListener(object : Animator.AnimatorListener {
                // The title text is set only after a show animation ends. A hide has already
                // cleared it up front.
                override fun onAnimationEnd(animator: Animator) {
                    /** Only if we are showing should we update the title */
                    if (show) supportActionBar?.v(viewModel.getTeamTitle())
                }

                override fun onAnimationRepeat(animator: Animator) {}

                // A cancelled animation leaves the height and alpha wherever they stopped.
                override fun onAnimationCancel(animator: Animator) {}

                override fun onAnimationStart(animator: Animator) {}
            })
        }.start()
    }

    /**
     * Each header gesture toggles the title at most once, because headerExpanded is cleared on the
     * first crossing. A positive offset above 10 shows the title. A zero or negative offset hides
     * it once the user is dragging or it passes 100. For example, offset 11 shows it, offset -50
     * with no drag does nothing, and offset -50 while dragging hides it.
     */
    override fun onOffsetChanged(offset: Int, userDragging: Boolean) {
        // Return if the header is not expanded
        if (!headerExpanded) return

        // Get absolute offset
        val absOffset = abs(offset)

        // Check whether we are past the thresholds
        val requestClose =
            (offset > 0 && absOffset > 10) || (offset <= 0 && (userDragging || absOffset > 100))

        // Return if not requesting to close
        if (!requestClose) return

        // Otherwise, set the header not expanded
        headerExpanded = false

        // Handle difference with title visibility state
        val requestShow = offset > 0

        // Return if state is not different
        if (requestShow && titleShown || !requestShow && !titleShown) return

        // Otherwise, store state
        titleShown = requestShow

        // Show or hide title based on the expand state
        if (requestShow) showTitle() else hideTitle()
    }
}
