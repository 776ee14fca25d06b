/*
 * Shows a team's news as a list and opens a tapped story in an outside app. The view model's UI
 * state feeds onStateChange, which fills the adapter and switches between the list and the empty
 * view, while each theme emission redraws every row. Both collections run in the view lifecycle
 * scope, and each resume asks the view model to refresh.
 */
package com.selterex.app.ui.team

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.selterex.app.provider.ThemeProvider
import com.selterex.app.ui.adapter.NewsAdapter
import com.selterex.app.ui.fragments.game.GameFragmentAware
import com.selterex.app.ui.fragments.game.GameListener
import com.selterex.app.ui.global.ScrollLayoutManager
import com.selterex.app.viewmodel.team.ZenroTiaState
import com.selterex.app.viewmodel.team.ZenroTiaViewModel
import com.sports.schedules.football.ncaa.R
import databinding.FragmentTeamTabNewsBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import util.showMessage
import util.withLifecycle
import java.net.URLDecoder

@SuppressLint("NotifyDataSetChanged")
class TeamTabNewsFragment : BaseFragment<FragmentTeamTabNewsBinding>(R.layout.fragment_team_tab_news), GameFragmentAware {

    private val viewModel: ZenroTiaViewModel by viewModels()
    /**
     * Never set here, so it must be assigned before onViewCreated or reading themeFlow throws
     * UninitializedPropertyAccessException.
     */
    lateinit var themeProvider: ThemeProvider

    private lateinit var adapter: NewsAdapter

    companion object {
        fun newInstance(teamId: Int): TeamTabNewsFragment {
            // The team id is kept in arguments under "tid", which the system restores when it
            // recreates the fragment.
            return TeamTabNewsFragment().apply { arguments = Bundle().apply { putInt("tid", teamId) } }
        }
    }

    private var gameHost: GameListener? = null
    override fun setGameListener(listener: GameListener?) { gameHost = listener }

    fun getGameListener(): GameListener? = gameHost

    override fun bindView(view: View) = FragmentTeamTabNewsBinding.bind(view)

    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = NewsAdapter(viewLifecycleOwner, ::onNewsItemTapped)
        binding?.recyclerView?.adapter = adapter
        // Passing a lambda lets the layout manager see whatever setGameListener stored last, even
        // after this call.
        binding?.recyclerView?.layoutManager = ScrollLayoutManager(context, { getGameListener() })
        viewModel.uiState.withLifecycle(viewLifecycleOwner.lifecycle).onEach(::onStateChange).launchIn(viewLifecycleOwner.lifecycleScope)

        themeProvider.themeFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            adapter.notifyDataSetChanged()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onNewsItemTapped(url: String) {
        lifecycleScope.launch {
            activity?.let {
                it.showMessage("You are now leaving the app for an outside news website")
            }
            // The pause keeps the message on screen briefly before another app takes over.
            delay(500)
            try {
                activity?.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(URLDecoder.decode(url, "UTF-8")))
                )
            } catch (e: Exception) {
                // A bad encoding in the URL or no app able to open it is only logged, so the tap
                // does nothing further.
                Logger.logError(this, e, "openBrowser")
            }
        }
    }

    private fun onStateChange(state: ZenroTiaState) {
        // An empty news list leaves the current items in place, so a reload that returns nothing
        // does not blank the list.
        if (state.news.isNotEmpty())
            adapter.submitItems(state.news)
        // For example, no items while loading keeps the list visible, and no items once loading
        // ends shows the empty view.
        val shouldShowEmpty = adapter.items.isEmpty() && !state.loading
        binding?.recyclerView?.isVisible = !shouldShowEmpty
        binding?.emptyView?.isVisible = shouldShowEmpty
    }

}
