/*
 * Shows the details of one draft pick and reloads them each time the screen resumes. onCreate sets
 * up the toolbar and starts collecting the view model's UI state and messages in lifecycleScope.
 * Each state redraws the whole screen in onStateUpdated, and each message is shown through
 * showMessage. The companion start method opens the screen with the draft id stored under the
 * "draft_id" extra.
 */
package com.selterex.app.ui.draft

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import com.selterex.app.provider.MessageData
import com.selterex.app.ui.BaseActivity
import com.selterex.app.ui.toolbar.BaseToolbar
import com.selterex.app.ui.toolbar.DetailToolbar
import com.selterex.app.ui.toolbar.ToolbarLoadingIcon
import com.selterex.app.viewmodel.SelroTroDetailState
import com.selterex.app.viewmodel.SelroTroViewModel
import dagger.hilt.android.AndroidEntryPoint
import databinding.DraftPickDetailBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import util.FlowUtils

@AndroidEntryPoint
class SelroTroDetailActivity : BaseActivity() {

    private val viewModel: SelroTroViewModel by viewModels()
    /**
     * This inflates lazily, on first use in onCreate, and the toolbar and loading icon are read
     * from it, so they also depend on onCreate having run.
     */
    private val binding: DraftPickDetailBinding by lazy { DraftPickDetailBinding.inflate(layoutInflater) }
    private val toolbar: DetailToolbar by lazy { binding.toolbarLayout.toolbar }
    private val loadingIcon: ToolbarLoadingIcon by lazy { binding.toolbarLayout.loadingLayout.loadingIcon }

    override fun getToolbar(): BaseToolbar = toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.bannerAdView.initialize(lifecycle)
        setSupportActionBar(binding.toolbarLayout.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // This placeholder stays until the first state update replaces it with the details title,
        // or with an empty string if there is none.
        supportActionBar?.title = " "

        // Every emitted state goes to onStateUpdated, and the collection is cancelled along with
        // lifecycleScope when the activity is destroyed.
        FlowUtils.withLifecycle(viewModel.uiState, lifecycle)
            .onEach(::onStateUpdated)
            .launchIn(lifecycleScope)

        // Messages are collected only while the lifecycle is at least started, so none are shown
        // while the screen is stopped.
        viewModel.messages
            .flowWithLifecycle(lifecycle)
            .onEach(::onMessageReceived)
            .launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including a return from another screen, so the data is
        // fetched again each time.
        viewModel.refresh()
    }

    /**
     * Every field is rewritten from the state, with empty text when the pick or details are null,
     * so no value from an earlier state stays visible.
     */
    private fun onStateUpdated(state: SelroTroDetailState) = run {
        val details = state.pick?.details

        if (state.isLoading) {
            loadingIcon.setLoading(true)
        } else {
            loadingIcon.setLoading(false)
        }

        supportActionBar?.let {
            it.title = details?.title ?: ""
        }

        if (details?.imageUrl != null) {
            binding.profileImgView.apply {
                Coil.imageLoader(context).enqueue(
                    ImageRequest.Builder(context)
                        .data(details.imageUrl)
                        .target(this)
                        .crossfade(true)
                        .build()
                )
            }
        }

        // INVISIBLE keeps the image's space in the layout, while the logo below uses GONE and
        // gives up its space.
        binding.profileImgView.visibility = details?.imageUrl?.let {
            View.VISIBLE
        } ?: View.INVISIBLE

        // Missing parts become empty, so a team with no college shows as "Lions • ".
        binding.teamView.text = "${details?.team ?: ""} • ${details?.college ?: ""}"

        // This always gives three lines, and each missing line becomes an empty line.
        binding.detailsView.text = listOf(details?.line1 ?: "", details?.line2 ?: "", details?.line3 ?: "").joinToString(separator = "\n")

        binding.logoView.visibility = state.pick?.logoRes?.let {
            View.VISIBLE
        } ?: View.GONE

        state.pick?.logoRes?.let {
            binding.logoView.setImageResource(it)
        }

        binding.nameView.text = state.pick?.name
        // For round 1 and pick 5 this reads "Round 1, Pick 5", and it is empty when there is no
        // pick.
        binding.roundPickView.text = state.pick?.let { "Round ${it.round}, Pick ${it.pickNumber}" } ?: ""
        binding.footerView.text = state.footer
        binding.noteView.text = state.note
    }

    private fun onMessageReceived(data: MessageData) {
        showMessage(data)
    }

    companion object {

        fun start(draftId: Int, context: Context) {
            val intent = Intent(context, SelroTroDetailActivity::class.java)
            intent.putExtra("draft_id", draftId)
            context.startActivity(intent)
        }
    }
}
