/*
 * Runs the settings screen: each SettingsState emitted by SettingsViewModel is drawn onto the
 * rows, and row taps go to view model handlers, bottom sheets, dialogs or outside intents. State
 * and theme flows are collected in the view's lifecycle scope, so they stop when the view is
 * destroyed. Purchase and restore taps start a collector on the billing client's result flow. That
 * collector is cancelled by the first result it receives, which is then turned into a message. Row
 * styling is applied once at view creation and again on every theme emission.
 */
package com.selterex.app.ui.fragments

import android.annotation.TargetApi
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.selterex.app.billing.PurchaseError
import com.selterex.app.billing.PurchaseResult
import com.selterex.app.billing.SelteRexBillingClient
import com.selterex.app.provider.EmailProvider
import com.selterex.app.provider.ThemeProvider
import com.selterex.app.ui.activities.MainActivity
import com.selterex.app.viewmodel.SettingsState
import com.selterex.app.viewmodel.SettingsViewModel
import com.selterex.domain.model.config.ChannelSetting
import com.selterex.domain.model.config.ModeSetting
import com.sports.schedules.football.ncaa.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.SettingsBinding
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import util.dialogBuilder
import util.isDarkTheme
import util.openPrivacyPolicy
import util.openTerms
import util.otherAppsIntent
import util.rateAppIntent
import util.setOnClick
import util.shareAppIntent
import util.showMessage
import util.withLifecycle

@AndroidEntryPoint
class SettingsFragment : BindingFragment<SettingsBinding>(R.layout.fragment_settings) {

    companion object {
        fun create() = SettingsFragment()
    }

    @Inject lateinit var emailProvider: EmailProvider
    @Inject lateinit var billingClient: SelteRexBillingClient
    @Inject lateinit var themeProvider: ThemeProvider
    /**
     * Collector for billing results while a purchase or restore is waiting. It is null when
     * nothing is waiting. startRemoveAds checks it to avoid a second collector, and
     * onPurchaseResult clears it.
     */
    private var purchaseJob: Job? = null

    /**
     * Resolved on first read, so that read needs the fragment to be attached to a context.
     */
    override val title: String by lazy {
        getString(R.string.settings)
    }

    private val viewModel: SettingsViewModel by viewModels()

    override fun bindView(view: View) = SettingsBinding.bind(view)

    /**
     * Opens the system notification settings page for this app's package, then reports the tap to
     * the view model.
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun openNotificationSettings() {
        startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
            putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        })
        viewModel.onUpdateNotificationsTap()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast is safe, so the toolbar title is only set when the host is a MainActivity.
        val mainActivity = activity as? MainActivity
        mainActivity?.supportActionBar?.title = getString(R.string.settings)
        viewModel.observeBilling(billingClient)
        // Every state emission goes to onStateChanged. The job lives in the view lifecycle scope,
        // so a re-created view starts its own collector and the old one is cancelled.
        viewModel.state.withLifecycle(viewLifecycleOwner.lifecycle).onEach(::onStateChanged).launchIn(viewLifecycleOwner.lifecycleScope)

        // Without a binding, no click handlers or row styles are set up.
        val binding = binding ?: return
        binding.modeRow.setOnClick { showModeDialog() }
        binding.colorRow.setOnClick { showThemeColorDialog() }
        binding.hideScoresRow.setOnClick { viewModel.onHideScoresTap() }
        // After the toggle, the host activity is rebuilt through openMainWithSettings.
        binding.keepScreenOnRow.setOnClick {
            viewModel.onKeepScreenOnTap()
            openMainWithSettings()
        }
        binding.logosRow.setOnClick { viewModel.onShowLogosTap() }
        binding.longNameRow.setOnClick { viewModel.onLongNamesTap() }
        binding.weatherRow.setOnClick { showWeatherDialog() }
        binding.tvRow.setOnClick { showTvDialog() }
        binding.radioRow.setOnClick { showRadioDialog() }
        binding.oddsRow.setOnClick { showOddsDialog() }
        binding.timeZoneRow.setOnClick { showTimeZoneDialog() }
        binding.consentRow.setOnClick { viewModel.onConsentTap(requireActivity()) }
        binding.removeAdsRow.setOnClick { startRemoveAds() }
        binding.restoreSubscriptionRow.setOnClick { startRestoreSubscription() }
        binding.manageSubscriptionRow.setOnClick { openManageSubscription() }
        binding.feedbackRow.setOnClick {
            emailProvider.sendFeedback()
            viewModel.onFeedbackTap()
        }
        binding.otherAppsRow.setOnClick {
            startActivity(otherAppsIntent(Intent(), it.context))
            viewModel.onOtherAppsTap()
        }
        binding.rateRow.setOnClick {
            startActivity(rateAppIntent(it.context))
            viewModel.onRateAppTap()
        }
        binding.shareRow.setOnClick {
            startActivity(Intent.createChooser(shareAppIntent(it.context), it.context.getString(R.string.share_via)))
            viewModel.onShareAppTap()
        }
        binding.clearNotificationsRow.setOnClick { showClearNotificationsDialog() }
        binding.updateNotificationsRow.setOnClick { openNotificationSettings() }
        binding.privacyRow.setOnClick {
            openPrivacyPolicy(it.context)
            viewModel.onPrivacyTap()
        }
        binding.termsRow.setOnClick {
            openTerms(it.context)
            viewModel.onTermsTap()
        }

        // Rows are styled now for the current theme, and restyled whenever themeFlow emits,
        // because the ripple and the dark-theme text colors depend on the theme.
        applyRowStyles()
        themeProvider.themeFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            applyRowStyles()
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * A null channel means the row is hidden, but its label still falls back to
     * ChannelSetting.None. For example, radioChannel = null hides radioRow and leaves radioValue
     * showing the None label. The TV row has no null case and is never hidden here.
     */
    private fun onStateChanged(state: SettingsState) {
        val binding = binding ?: return
        binding.modeValue.setText(state.modeLabel)
        binding.colorValue.setText(state.colorLabel)

        binding.weatherRow.isVisible = state.weatherChannel != null
        binding.weatherValue.setText((state.weatherChannel ?: ChannelSetting.None).labelResource)
        binding.tvValue.setText(state.tvChannel.labelResource)
        binding.radioRow.isVisible = state.radioChannel != null
        binding.radioValue.setText((state.radioChannel ?: ChannelSetting.None).labelResource)
        binding.oddsRow.isVisible = state.oddsChannel != null
        binding.oddsValue.setText((state.oddsChannel ?: ChannelSetting.None).labelResource)

        // A null toggle value hides its whole row. hideScores is always shown.
        binding.keepScreenOnRow.bindToggleRow(binding.keepScreenOnValue, state.keepScreenOn)
        binding.hideScoresValue.bindYesNo(state.hideScores)
        binding.longNameRow.bindToggleRow(binding.longNameValue, state.longNames)
        binding.logosRow.bindToggleRow(binding.logosValue, state.logos)

        // Uses the selected zone's display name, or fallbackText when no zone is selected.
        binding.timeZoneValue.setText(state.timeZoneState.selectedZone?.displayName()
            ?: state.timeZoneState.fallbackText)

        binding.updateNotificationsRow.isVisible = state.updateNotifications
        binding.consentRow.isVisible = state.consent
        binding.rateRow.isVisible = state.rate
        binding.otherAppsRow.isVisible = state.otherApps
        binding.shareRow.isVisible = state.share
        binding.versionText.setText(state.version)
        // Truth table: available and not owned shows Remove Ads and Restore. Available and owned
        // shows only Manage. Not available hides all three rows, and the spacer with them.
        val showRemoveAds = state.removeAds.isAvailable && !state.removeAds.isOwned
        val showManageSubscription = state.removeAds.isAvailable && state.removeAds.isOwned
        binding.removeAdsRow.isVisible = showRemoveAds
        binding.restoreSubscriptionRow.isVisible = showRemoveAds
        binding.manageSubscriptionRow.isVisible = showManageSubscription
        binding.removeAdsValue.setText(state.removeAds.removeAdsLabel(binding.removeAdsValue.context))
        binding.removeAdsSubtitle.setText(state.removeAds.subtitle())
        // The spacer is only hidden when every purchase row is hidden
        binding.removeAdsSpacer.isVisible =
            binding.removeAdsRow.isVisible ||
                binding.restoreSubscriptionRow.isVisible ||
                binding.manageSubscriptionRow.isVisible
    }

    /**
     * The index picked maps back into ModeSetting.values(), because the label list was built from
     * that same array in the same order.
     */
    private fun showModeDialog() {
        showBottomActionSheet(this, getString(R.string.select_mode_title), ModeSetting.values().map { requireActivity().getString(it.labelResource) }) { which ->
            viewModel.onModeTap(ModeSetting.values()[which])
        }
    }

    private fun showThemeColorDialog() {
        // themeItems is read again when the user picks. The index matches the label only while
        // that list is unchanged between opening the sheet and the pick.
        showBottomActionSheet(this, getString(R.string.select_theme_color_title), viewModel.themeItems.map { it.label }) { which ->
            viewModel.onThemeColorTap(requireContext(), viewModel.themeItems[which].value)
        }
    }

    private fun showTimeZoneDialog() {
        showBottomActionSheet(this, getString(R.string.select_timezone_title), viewModel.timeZoneItems.map { it.label }) { which ->
            viewModel.onTimeZoneTap(viewModel.timeZoneItems[which].value)
        }
    }

    private fun showWeatherDialog() {
        // Every ChannelSetting value is offered here, including None. The weather, TV, radio and
        // odds sheets differ only in their title and handler.
        showBottomActionSheet(this, getString(R.string.show_weather_select_title), ChannelSetting.values().map { requireActivity().getString(it.labelResource) }) { which ->
            viewModel.onWeatherTap(ChannelSetting.values()[which])
        }
    }

    private fun showTvDialog() {
        showBottomActionSheet(this, getString(R.string.show_tv_select_title), ChannelSetting.values().map { requireActivity().getString(it.labelResource) }) { which ->
            viewModel.onTvTap(ChannelSetting.values()[which])
        }
    }

    private fun showRadioDialog() {
        showBottomActionSheet(this, getString(R.string.show_radio_select_title), ChannelSetting.values().map { requireActivity().getString(it.labelResource) }) { which ->
            viewModel.onRadioTap(ChannelSetting.values()[which])
        }
    }

    private fun showOddsDialog() {
        showBottomActionSheet(this, getString(R.string.show_odds_select_title), ChannelSetting.values().map { requireActivity().getString(it.labelResource) }) { which ->
            viewModel.onShowOddsTap(ChannelSetting.values()[which])
        }
    }

    /**
     * When offline, only a message is shown and no dialog opens.
     */
    private fun showClearNotificationsDialog() {
        if (viewModel.isOffline()) {
            activity?.let { showMessage(it, getString(R.string.notification_clear_offline)) }
            return
        }
        dialogBuilder(requireActivity())
            .setTitle(R.string.pref_clear_notifications)
            .setMessage(R.string.pref_clear_notifications_text)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                lifecycleScope.launch {
                    dialog.dismiss()
                    val removed = viewModel.removeAllAlarms()
                    // The result message is skipped if the fragment has left its activity, but the
                    // tap is still reported.
                    activity?.let {
                        showMessage(
                            it,
                            if (removed) {
                                getString(R.string.notifications_cleared)
                            } else {
                                getString(R.string.notification_clear_error)
                            }
                        )
                    }
                    viewModel.onClearNotificationsTap()
                }
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun startRemoveAds() {
        // A purchase already waiting for its result blocks a second start.
        if (purchaseJob != null) return
        // The collector is launched before startPurchase, so a result sent by the purchase already
        // has a listener.
        purchaseJob = billingClient.purchaseResultsFlow
            .onEach(::onPurchaseResult)
            .launchIn(lifecycleScope)
        billingClient.startPurchase()
        viewModel.onRemoveAdsTap()
    }

    /**
     * Restore uses the same result flow and handler as purchase. The answer to
     * queryActiveSubscriptions arrives as a PurchaseResult, and a restore shows the
     * purchase_restored text.
     */
    private fun startRestoreSubscription() {
        purchaseJob = billingClient.purchaseResultsFlow
            .onEach(::onPurchaseResult)
            .launchIn(lifecycleScope)
        billingClient.queryActiveSubscriptions()
        viewModel.onRestoreSubscriptionTap()
    }

    private fun openManageSubscription() {
        // Returns early when the fragment has no context, or when the view model gives no URI.
        // Otherwise the URI opens in a viewer.
        val uri = viewModel.onManageSubscriptionTap(context?.packageName ?: return) ?: return
        startActivity(Intent(Intent.ACTION_VIEW).apply { data = uri })
    }

    /**
     * The collector is cancelled and cleared first, so each tap handles exactly one result and a
     * new purchase can then start.
     */
    private fun onPurchaseResult(result: PurchaseResult) {
        purchaseJob?.cancel()
        purchaseJob = null
        when (result) {
            is PurchaseResult.Success ->
                activity?.let {
                    showMessage(
                        it,
                        getString(if (result.restored) R.string.purchase_restored else R.string.purchase_success)
                    )
                }
            is PurchaseResult.Pending -> activity?.let { showMessage(it, getString(R.string.purchase_pending)) }
            is PurchaseResult.Error -> {
                // Any error not listed maps to null, and then no message is shown.
                val message = when (result.error) {
                    PurchaseError.NoPurchases -> R.string.purchase_no_purchases
                    PurchaseError.Connection -> R.string.purchase_error_connection
                    PurchaseError.AlreadyOwned -> R.string.purchase_error_already_owned
                    PurchaseError.ItemUnavailable -> R.string.purchase_error_item_unavailable
                    PurchaseError.PurchaseUnavailable -> R.string.purchase_error_unavailable
                    PurchaseError.Generic -> R.string.purchase_error_generic
                    else -> null
                }
                message?.let { messageRes ->
                    activity?.let { showMessage(it, getString(messageRes)) }
                }
            }
        }
    }

    /**
     * Hides the row when value is null. Otherwise it shows the row and writes yes or no into
     * textView.
     */
    private fun View.bindToggleRow(textView: TextView, value: Boolean?) {
        isVisible = value != null
        value?.let { textView.bindYesNo(it) }
    }

    private fun TextView.bindYesNo(value: Boolean) {
        setText(if (value) R.string.yes else R.string.no)
    }

    /**
     * Finishes the current activity and starts a fresh MainActivity with the showSettings extra
     * set to true.
     */
    private fun openMainWithSettings() {
        activity?.finish()
        startActivity(Intent(activity, MainActivity::class.java).apply {
            putExtra("showSettings", true)
        })
    }

    /**
     * Only direct children of rowsContainer that are FrameLayouts are styled. Each one gets a new
     * ripple from themeProvider. In dark theme, the first child's text turns secondary and the
     * second child gets the normal sans-serif typeface, if those children are TextViews.
     */
    private fun applyRowStyles() {
        val binding = binding ?: return
        val isDark = requireActivity().isDarkTheme()
        for (i in 0 until binding.rowsContainer.childCount) {
            val row = binding.rowsContainer.getChildAt(i) as? FrameLayout ?: continue
            row.background = themeProvider.createRippleDrawable()
            if (isDark) {
                (row.getChildAt(0) as? TextView)?.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_secondary))
                (row.getChildAt(1) as? TextView)?.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            }
        }
    }
}
