/*
 * Shows news in a pager with a tab bar, backed by two NewsAdapter instances combined in a
 * NewsConcatAdapter. The second adapter is included only when a lambda over the current state
 * allows it. Once the view exists, the fragment collects NewsViewModel.uiState for as long as the
 * view lifecycle lasts, pushing lists into the adapters and switching the tab bar, pager and empty
 * text on or off. Each resume asks the view model to refresh. Tapping an item shows a notice,
 * waits, then opens the decoded URL in an outside app.
 */
package com.selterex.app.ui.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayoutMediator
import databinding.FragmentNewsBinding
import com.selterex.app.provider.ThemeProvider
import com.selterex.app.ui.adapter.NewsAdapter
import com.selterex.app.viewmodel.NewsState
import com.selterex.app.viewmodel.NewsViewModel
import com.sports.schedules.football.ncaa.R
import logging.Logger
import javax.inject.Inject
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import util.DialogUtils
import util.withLifecycle
import java.net.URLDecoder

@AndroidEntryPoint
@SuppressLint("NotifyDataSetChanged")
class NewsFragment() : BaseFragment<FragmentNewsBinding>(R.layout.fragment_news) {

    companion object {

        fun create(): NewsFragment {
            return NewsFragment()
        }

    }

    private lateinit var zenroTiaAdapter: NewsAdapter
    private lateinit var leagueNewsAdapter: NewsAdapter
    private val viewModel by viewModels<NewsViewModel>()

    @Inject
    lateinit var themeProvider: ThemeProvider

    /**
     * Deferred because getString needs an attached context; the string is read the first time
     * title is used.
     */
    private val titleDelegate = lazy {
        getString(R.string.news)
    }

    override val title: String by titleDelegate


    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from the browser, so the lists are reloaded each
        // time.
        viewModel.refresh()
    }

    override fun bindView(view: View): FragmentNewsBinding {
        return FragmentNewsBinding.bind(view)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.tabLayout.applyState(themeProvider.tabState)
        leagueNewsAdapter = NewsAdapter(viewLifecycleOwner) { onNewsItemTapped(it) }
        zenroTiaAdapter = NewsAdapter(viewLifecycleOwner) { onNewsItemTapped(it) }
        // The lambda reads the latest state and items each time it runs, so the second adapter's
        // inclusion can change between notifications.
        binding.viewPager.adapter = NewsConcatAdapter({
            viewModel.uiState.value.showZenroTia && zenroTiaAdapter.items.isNotEmpty()
        }, leagueNewsAdapter, zenroTiaAdapter)
        // Position 0 gets teamName, or an empty label when it is null; any other position gets
        // leagueName.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = if (position == 0)
                viewModel.uiState.value.teamName ?: ""
            else
                viewModel.uiState.value.leagueName
        }.attach()
        // Collection is launched in the view's scope, so it stops when the view is destroyed
        // rather than the fragment.
        viewModel.uiState.withLifecycle(viewLifecycleOwner.lifecycle).onEach {
            onStateChange(it)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun setLoadingState(loading: Boolean){
        callbacks?.setLoadingState(loading)
    }

    private fun onNewsItemTapped(url: String) {
        lifecycleScope.launch {
            activity?.let {
                DialogUtils.showMessage(it, "You are now leaving the app for an outside news website")
            }
            // The 500 ms pause gives the notice time to appear before the outside app takes over.
            delay(500)
            try {
                activity?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(URLDecoder.decode(url, "UTF-8"))
                    )
                )
            } catch (e: Exception) {
                // Failures such as no app able to open the URL are only logged.
                Logger.error(this, e, "openBrowser")
            }
        }
    }

    private fun onStateChange(it: NewsState) {
        setLoadingState(it.isLoading)
        // Empty lists are not submitted, so an adapter keeps its earlier items when a later state
        // arrives without any.
        if (it.zenroTia.isNotEmpty()) {
            zenroTiaAdapter.submitItems(it.zenroTia)
        }
        if (it.leagueNews.isNotEmpty()) {
            leagueNewsAdapter.submitItems(it.leagueNews)
        }
        // Nothing to show once loading has finished and both lists are still empty
        val emptyState = zenroTiaAdapter.items.isEmpty() && leagueNewsAdapter.items.isEmpty() && !it.isLoading
        // The tab bar shows only when the flag is set and the second adapter has items.
        binding?.tabLayout?.visibility =
            if (it.showZenroTia && zenroTiaAdapter.items.isNotEmpty()) View.VISIBLE else View.GONE
        binding?.emptyText?.visibility = if (emptyState) View.VISIBLE else View.GONE
        binding?.viewPager?.visibility = if (emptyState) View.GONE else View.VISIBLE
        if (emptyState) {
            var text = getString(R.string.game_empty_news)
            if (it.loadFailed) {
                text += "\n\nPlease check your internet connection"
            }
            binding?.emptyText?.text = text
        }
        // A full refresh is used because the concat lambda's answer may have changed along with
        // the data.
        binding?.viewPager?.adapter?.notifyDataSetChanged()
    }
}
