/*
 * A search field container that configures its SearchView once inflated and exposes query text as
 * a cold Flow. onFinishInflate must run before the other methods, because it creates the binding
 * they use. setSearchableActivity connects the view to the activity's searchable configuration.
 * getSearchObserver installs a query listener only while the flow is collected. The listener emits
 * the full current query on each edit and on submit, and is removed again when collection ends.
 */
package com.selterex.app.ui.global

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import com.sports.schedules.football.ncaa.R
import databinding.SearchLayoutBinding
import extensions.searchManager
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class SportsSearchLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    /**
     * Assigned in onFinishInflate; calling either public method earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SearchLayoutBinding

    fun setSearchableActivity(activity: Activity) {
        val componentName = activity.componentName
        val searchableInfo = activity.searchManager
            .getSearchableInfo(componentName)
        binding.searchView.setSearchableInfo(searchableInfo)
    }

    /**
     * SearchView holds one query listener, so a second concurrent collector replaces the first
     * one's listener.
     */
    fun getSearchObserver(): Flow<String> {
        return callbackFlow {
            val queryListener = object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(newText: String?): Boolean {
                    // Reads the view's query rather than newText; trySend drops the value instead
                    // of suspending if the channel buffer is full.
                    trySend(binding.searchView.query.toString())
                    return true
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    trySend(binding.searchView.query.toString())
                    return true
                }
            }
            binding.searchView.setOnQueryTextListener(queryListener)
            // Clearing the listener on cancellation stops the view from referencing a closed
            // channel.
            awaitClose {
                binding.searchView.setOnQueryTextListener(null)
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = SearchLayoutBinding.bind(this)
        binding.searchView.setIconifiedByDefault(false)
        binding.searchView.queryHint = "Search"

        // Rounds the background of the container around the search field
        val searchPlate = findViewById<ViewGroup>(androidx.appcompat.R.id.search_plate)
        // The parent is looked up by type; if the plate is missing or the parent is not a
        // ViewGroup, no background is set.
        val searchContainer = searchPlate?.parent as? ViewGroup
        searchContainer?.setBackgroundResource(R.drawable.background_search_rounded)
    }
}
