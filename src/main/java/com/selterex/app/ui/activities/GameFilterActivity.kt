/*
 * Shows the schedule filters as a list of headers and filter rows with a search bar above it, and
 * applies a chosen filter to the rest of the app. Each row tap goes to the view model, which sends
 * a new list through filterItems, and onStateChange pushes that list into the adapter. The search
 * bar comes from a view stub that is inflated the first time searchBar is read. Searches that come
 * back as a new intent are fed into that same search view. The clear menu item resets the filters
 * in the view model and then leaves the screen.
 */
package com.selterex.app.ui.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.selterex.app.ui.toolbar.BaseToolbar
import com.selterex.app.viewmodel.GameFilterViewModel
import com.sports.schedules.football.ncaa.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityGameFilterBinding
import databinding.SearchLayoutBinding
import decoration.DraftItemDecoration
import extensions.flowWithLifecycle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@SuppressLint("NotifyDataSetChanged")
@AndroidEntryPoint
class GameFilterActivity : Hilt_GameFilterActivity() {

    companion object {
        /**
         * Uses a plain explicit intent with no extras, so the screen builds its state only from
         * the view model.
         */
        fun start(context: Context) {
            val intent = Intent(context, GameFilterActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val viewModel: GameFilterViewModel by viewModels()

    private val binding: ActivityGameFilterBinding by lazy {
        ActivityGameFilterBinding.inflate(layoutInflater)
    }

    override val toolbar: BaseToolbar by lazy {
        binding.appBar.toolbar
    }

    /**
     * ViewStub.inflate may run only once per stub, and lazy makes sure it does, so later reads get
     * the same bound layout.
     */
    private val searchBar: SearchLayoutBinding by lazy {
        SearchLayoutBinding.bind(binding.searchStub.inflate())
    }

    private lateinit var adapter: GameFilterAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.filter_title))

        // Tapping a row only passes its filter to the view model; the list on screen changes when
        // filterItems sends the new state.
        adapter = GameFilterAdapter {
            viewModel.onFilterTap(it)
        }
        // The lambda reads the adapter's current list each time it runs, so sticky headers follow
        // each list submitted later.
        val layoutManager = StickyLayoutManager(this) { adapter.items() }

        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(DraftItemDecoration(this))

        searchBar.searchContainer.setOnSearchableActivity(this)

        // Reading searchBar here for the first time inflates the stub, before the view model
        // starts to listen to it.
        viewModel.bindSearchBar(lifecycleScope, searchBar.searchContainer)

        // Collection is tied to the lifecycle, so list updates are only handled while the screen
        // is active.
        viewModel.filterItems
            .flowWithLifecycle(lifecycle)
            .onEach { onStateChange(it) }
            .launchIn(lifecycleScope)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_game_filter, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only search intents are handled, and a missing query extra is ignored; setQuery with
        // true submits the text as if it were typed.
        if (Intent.ACTION_SEARCH == intent?.action) {
            intent.getStringExtra("query")?.let {
                searchBar.searchView.setQuery(it, true)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_clear -> {
                viewModel.clearFilters()
                // Clearing also closes the screen, so the user is never left looking at a list
                // that has just been reset.
                onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // region Helpers

    private fun onStateChange(items: List<GameFilterAdapter.ListItem>) {
        adapter.submitItems(items)
        // The background colour is set again on each update so the search bar matches the current
        // theme.
        searchBar.searchContainer.setBackgroundColor(themeProvider.backgroundColor)
    }

    // endregion

}
