/*
 * Shows one game in a tabbed pager with a header, an optional football field and toolbar actions,
 * all rendered from GameViewModel flows. onCreate closes the screen at once when the view model
 * has no game id; otherwise it builds the tabs and subscribes to the state, loading and message
 * flows. Scroll events arrive through onScrolled, which collapses or expands the header details
 * only while controlsEnabled is true and clears that flag itself, so a later
 * setControlsEnabled(true) is needed before another scroll takes effect. The companion starts the
 * screen with the id under the extra "gid", and launchWithGame also stores the Game in a static
 * field.
 */
package com.selterex.app.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.selterex.app.provider.ShareRequest
import com.selterex.app.ui.fragments.game.GameListener
import com.selterex.app.ui.toolbar.BaseToolbar
import com.selterex.app.ui.toolbar.ToolbarLoadingIcon
import com.selterex.app.ui.views.FootballFieldView
import com.selterex.app.viewmodel.game.GameState
import com.selterex.app.viewmodel.game.GameViewModel
import com.selterex.domain.model.game.Game
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityGameBinding
import databinding.FootballFieldBinding
import util.reportError
import extensions.isVisible
import extensions.withLifecycle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.math.abs

@AndroidEntryPoint
class GameActivity : Hilt_GameActivity(), GameListener {

    ///
    // Fields
    //

    private val binding by lazy { ActivityGameBinding.inflate(layoutInflater) }
    private lateinit var adapter: GameTabsAdapter

    /**
     * True while the header details are hidden, so repeated scrolls in the same direction don't
     * hide or show them again.
     */
    private var scrolledDown = false
    private var controlsEnabled = true

    val viewModel: GameViewModel by viewModels()


    ///
    // Lifecycle
    //

    override fun finish() {
        // Every finish, including the early one in onCreate, reports game_activity_closed to a
        // caller that launched this screen for a result.
        Intent().apply {
            putExtra("game_activity_closed", true)
        }.also { setResult(RESULT_OK, it) }

        super.finish()
    }

    override fun setControlsEnabled(enabled: Boolean) {
        controlsEnabled = enabled
    }

    fun isControlsEnabled(): Boolean {
        return controlsEnabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keep-screen-on flag follows a view model setting and is read only once, at creation.
        binding.root.keepScreenOn = viewModel.isSettingEnabled
        setContentView(binding.root)
        // Without a game id nothing can load, so the screen ends before the tabs or any flow
        // collectors are set up.
        if (!viewModel.hasGameId()) {
            finish()
            return
        }

        binding.tabLayout.P(themeProvider.tabStyle())
        binding.bannerAdView.initialize(lifecycle)

        title = ""
        setSupportActionBar(binding.toolbarInclude.toolbar)
        supportActionBar?.r(true)
        supportActionBar?.v("")
        adapter = GameTabsAdapter(tabs, this, this, supportFragmentManager)
        if (adapter.count > 3) binding.tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        // Keeps up to two pages on each side of the current one alive, so neighbouring tabs keep
        // their state when swiped.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = adapter
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // The false argument jumps to the default tab without a scroll animation.
        binding.viewPager.setCurrentItem(viewModel.selectDefaultTab(tabs), false)

        binding.toolbarInclude.shareIcon.setOnClickListener(this::onShareClick)

        // All three collectors run in lifecycleScope, so they are cancelled when the activity is
        // destroyed.
        viewModel.uiStateFlow
            .withLifecycle(lifecycle)
            .onEach(::onStateChange)
            .launchIn(lifecycleScope)

        viewModel.loading
            .withLifecycle(lifecycle)
            .onEach(::onLoadingStateChange)
            .launchIn(lifecycleScope)

        viewModel.messages
            .flowWithLifecycle(lifecycle)
            .onEach(::onMessageReceived)
            .launchIn(lifecycleScope)
    }

    override fun onPause() {
        viewModel.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }


    ///
    // Events
    //

    override fun onScrolled(difference: Int, force: Boolean) {
        if (!isControlsEnabled()) return

        val distance = abs(difference)
        val down = difference > 0
        // A positive difference means scrolling down. For example, 15 hides the details, -50 does
        // nothing unless force is true, and -120 shows them.
        if ((down && distance > 10) || (!down && (distance > 100 || force))) {
            // The gate closes even when the direction matches the current state and nothing
            // changes, so every triggering scroll uses it up.
            setControlsEnabled(false)

            if ((down && scrolledDown) || (!down && !scrolledDown)) return
            scrolledDown = down

            if (down) {
                binding.header.details.hide()
            } else {
                binding.header.details.show()
            }
        }
    }


    ///
    // Render
    //

    private fun onStateChange(state: GameState) {
        binding.toolbarInclude.shareIcon.visibility = View.VISIBLE
        binding.toolbarInclude.iconView.setIcon(state.toolbarIcon)
        binding.toolbarInclude.ticketIcon.visibility = if (state.ticketIntent == null) View.GONE else View.VISIBLE

        // The listener is replaced only when a ticket intent exists; when it becomes null, the old
        // listener stays but the icon is hidden.
        state.ticketIntent?.let { i ->
            binding.toolbarInclude.ticketIcon.setOnClickListener {
                openTicket(i, it)
            }
        }

        // Visibility is adjusted only while this check holds; the first non-null fieldData below
        // reads footballField, which inflates the stub through its lazy getter.
        if (binding.footballFieldStub.isVisible) {
            footballField.visibility = if (state.fieldData != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        state.fieldData?.let {
            footballField.render(it)
        }

        binding.header.root.bind(state.headerData)
    }

    private fun onLoadingStateChange(loading: Boolean) {
        loadingIcon.setLoading(loading)
    }

    private fun openTicket(i: Intent, v: View) {
        // A failed launch, such as no app handling the ticket intent, is reported instead of
        // crashing the screen.
        runCatching {
            startActivity(i)
        }.onFailure {
            reportError(this, it)
        }
    }


    ///
    // Actions
    //

    private fun onShareClick(v: View) {
        viewModel.share(ShareRequest(v.context))
    }


    ///
    // Helpers
    //

    override val toolbar: BaseToolbar by lazy {
        binding.toolbarInclude.toolbar
    }

    private val loadingIcon: ToolbarLoadingIcon by lazy {
        binding.toolbarInclude.loadingLayout.loadingIcon
    }
    private val footballField: FootballFieldView by lazy {
        // A ViewStub can be inflated only once, and the lazy delegate makes sure inflate runs a
        // single time.
        FootballFieldBinding.bind(binding.footballFieldStub.inflate()).root
    }
    /**
     * This order sets the tab order, and the same list goes to selectDefaultTab to pick the
     * starting page.
     */
    private val tabs: List<GameTab> = listOf(
        GameTab.Matchup,
        GameTab.Plays,
        GameTab.Scores,
        GameTab.GameStats,
        GameTab.PlayerStats
    )


    //
    // Companion
    //

    companion object {
        // Static holder for the game passed to launchWithGame; a direct call to launch leaves it
        // unchanged.
        var currentGame: Game? = null

        fun launchWithGame(
            game: Game,
            context: Context,
            launcher: ActivityResultLauncher<Intent>? = null
        ) {
            currentGame = game
            launch(game.id, context, launcher)
        }

        fun launch(
            gameId: Int,
            context: Context,
            registry: ActivityResultLauncher<Intent>? = null
        ) {
            Intent(context, GameActivity::class.java).apply {
                putExtra("gid", gameId)
            }.run {
                // With a launcher, the result set in finish reaches the caller; plain
                // startActivity gives the caller no result.
                if (registry != null) {
                    registry.launch(this)
                } else {
                    context.startActivity(this)
                }
            }
        }
    }
}
