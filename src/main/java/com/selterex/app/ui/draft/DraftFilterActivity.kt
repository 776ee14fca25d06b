/*
 * Shows the draft filter choices in a list with sticky headers. Taps on list items go to the view
 * model, and each list the view model emits replaces the adapter's items. The clear menu action
 * resets the filters and leaves the screen. start() opens the screen from any Context.
 */
package com.selterex.app.ui.draft

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.brandongogetap.stickyheaders.StickyLayoutManager
import com.selterex.app.ui.draft.DraftFilterAdapter.DraftFilterItem
import com.selterex.app.ui.toolbar.BaseToolbar
import com.selterex.app.viewmodel.DraftFilterViewModel
import com.sports.schedules.football.ncaa.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.DraftFilterBinding
import decoration.DraftItemDecoration
import extensions.withLifecycle
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class DraftFilterActivity: BaseGameFilterActivity() {
    companion object {
        fun start(context: Context) {
            val intent = Intent(context, DraftFilterActivity::class.java)
            context.startActivity(intent)
        }
    }

    private lateinit var adapter: DraftFilterAdapter
    private val viewModel: DraftFilterViewModel by viewModels()

    /**
     * Inflated on first access, which happens in onCreate before the toolbar is read.
     */
    private val binding by lazy { DraftFilterBinding.inflate(layoutInflater) }
    override val toolbar: BaseToolbar by lazy { binding.appBar.toolbar }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setSupportActionBar(binding.appBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle("Show Picks For...")

        // The adapter is assigned before the flow is collected, because onFilterUpdated reads this
        // lateinit field.
        adapter = DraftFilterAdapter { viewModel.onDraftItemTap(it) }
        binding.filterList.also {
            it.adapter = adapter
            // Each time the layout manager calls this lambda it gets the adapter's current list,
            // so header lookups follow the latest setItems call.
            it.layoutManager = StickyLayoutManager(this@DraftFilterActivity) { currentItems() }
            it.addItemDecoration(DraftItemDecoration(this))
        }

        // launchIn ties collection to lifecycleScope, so it stops when the activity is destroyed.
        viewModel.filterItems.withLifecycle(lifecycle)
            .onEach(::onFilterUpdated)
            .launchIn(lifecycleScope)
    }

    private fun onFilterUpdated(items: List<DraftFilterItem>) {
        adapter.setItems(items)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_game_filter, menu)

        // Returning the superclass result leaves it to decide whether the inflated menu is shown.
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_clear) {
            viewModel.clearFilters()

            // After clearing, the screen closes through normal back handling instead of staying
            // open.
            onBackPressed()

            return true
        }

        // Any other item, such as the up arrow enabled above, goes to the superclass.
        return super.onOptionsItemSelected(item)
    }

    private fun currentItems(): List<DraftFilterItem> {
        return adapter.getItems()
    }
}
