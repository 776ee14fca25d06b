/*
 * Hosts the team list fragment under a toolbar titled Teams and passes search queries on to it.
 * onCreate reuses the fragment stored under the tag "team" or adds a new one, keeps a reference to
 * it that onDestroy clears, and starts collecting view-model messages. onNewIntent stores each new
 * intent as the activity's intent. handleIntent forwards the query extra only when the action is
 * ACTION_SEARCH and the extra is non-null.
 */
package com.selterex.app.ui.activities

import android.app.SearchManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.selterex.app.ui.team.TeamListFragment
import com.selterex.app.ui.toolbar.BaseToolbar
import com.selterex.app.viewmodel.TeamListViewModel
import com.sports.schedules.football.ncaa.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityTeamListBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class TeamListActivity : Hilt_TeamListActivity() {

  private val viewModel: TeamListViewModel by viewModels()

  private val binding by lazy { ActivityTeamListBinding.inflate(layoutInflater) }
  override val toolbar: BaseToolbar by lazy { binding.toolbarLayout.toolbar }
  /**
   * Null before onCreate and after onDestroy. While it is null, handleIntent does nothing.
   */
  private var teamFragment: TeamListFragment? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)

    setSupportActionBar(binding.toolbarLayout.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.title = "Teams"

    // A recreated activity keeps the list fragment that the system restored.
    val teamListFragment = supportFragmentManager.findFragmentByTag("team") as TeamListFragment?
      ?: TeamListFragment.newInstance(showMenu = true).also {
        supportFragmentManager.commit {
          add(R.id.fragmentContainer, it, "team")
        }
      }
    teamFragment = teamListFragment

    // flowWithLifecycle collects only while the lifecycle is at least STARTED, so messages are not
    // handled while the activity is stopped.
    viewModel.messages
      .flowWithLifecycle(lifecycle)
      .onEach(::onMessageReceived)
      .launchIn(lifecycleScope)
  }

  override fun onDestroy() {
    teamFragment = null
    super.onDestroy()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Without setIntent, the next onPostResume would apply the older intent's query again.
    setIntent(intent)
    handleIntent(intent)
  }

  /**
   * getIntent() is the latest search intent, as onNewIntent replaces it, so the latest search is
   * applied again on each resume.
   */
  override fun onPostResume() {
    super.onPostResume()
    handleIntent(getIntent())
  }

  private fun handleIntent(intent: Intent) {
    if (intent.action == Intent.ACTION_SEARCH) {
      teamFragment?.let { fragment ->
        intent.getStringExtra(SearchManager.QUERY)?.let { fragment.setSearchQuery(it) }
      }
    }
  }
}
