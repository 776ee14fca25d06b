/*
 * Shows and edits the alarm settings for one favourite team or one game, then saves them and
 * closes. onCreate reads the stored values from NotificationViewModel into the switches, and only
 * then attaches listeners. From that point each switch change is written straight to the view
 * model. The game start switch carries the minutes of the chosen AlarmOption, picked from a bottom
 * sheet. Saving first checks the network, Play Services and, where the config asks, the
 * notification permission. Only then does it pass the "nothing selected" state to the view model
 * and finish.
 */
package com.selterex.app.ui.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.selterex.app.provider.GoogleApiAvailabilityManager
import com.selterex.app.ui.sheet.BottomActionSheet
import com.selterex.app.ui.toolbar.BaseToolbar
import com.selterex.app.viewmodel.NotificationViewModel
import com.sports.schedules.football.ncaa.R
import config.ConfigHolder
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityNotificationBinding
import javax.inject.Inject
import util.setRelativeSize
import util.show

@AndroidEntryPoint
class NotificationActivity : Hilt_NotificationActivity() {

    /**
     * The chosen game start offset. It is set in onCreate once the alarm has been checked as
     * valid, and replaced by setStartOption.
     */
    private lateinit var startMinutes: AlarmOption
    private var mlbMode = false
    private var nhlMode = false

    private val viewModel: NotificationViewModel by viewModels()

    private val binding by lazy { ActivityNotificationBinding.inflate(layoutInflater) }
    override val toolbar: BaseToolbar? = null

    @Inject
    lateinit var googleApiAvailabilityManager: GoogleApiAvailabilityManager

    /**
     * Registered as a field initializer, because result launchers must be registered before the
     * activity is started. If the permission is denied, nothing is saved and the screen stays
     * open.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) finishWithSave()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // An invalid alarm leaves the screen at once, before startMinutes is set or any view is
        // wired.
        if (!viewModel.isAlarmValid) {
            onBackPressed()
            return
        }

        // The stored minutes win; the view model default is used only when none are stored.
        startMinutes = AlarmOption.fromMinutes(
            viewModel.getStoredStartMinutes() ?: viewModel.defaultStartMinutes
        )

        binding.selectAllButton.setOnClickListener { selectAllNotifications() }

        binding.clearAllButton.setOnClickListener { clearAllChecks() }

        binding.backButton.setOnClickListener { onBackPressed() }

        binding.saveButton.setOnClickListener { saveOrRequestPermission() }

        binding.changeTimeLink.setOnClickListener {
            // Labels are built from AlarmOption.values() in order, so the "index" in the result
            // maps back to the same option.
            BottomActionSheet.getSingle(
                "Game Start Notification",
                AlarmOption.values().map { it.getLabel(resources) },
            ).show(supportFragmentManager, "BottomActionSheetFragment")
            supportFragmentManager.setFragmentResultListener(
                "BottomActionSheetFragmentRequest", this
            ) { _, result ->
                setStartOption(AlarmOption.values()[result.getInt("index")])
            }
            // Checking the switch fires its listener, so the current startMinutes are written to
            // the view model straight away.
            binding.gameStartSwitch.isChecked = true
        }

        val builder = SpannableStringBuilder()
        builder.append(getString(R.string.set_notifications)).append("\n")
        // Text from this offset onward, the team or matchup line, is passed to setRelativeSize
        // with 0.7, leaving the heading line unchanged.
        val start = builder.length
        if (viewModel.isFavoriteTeam) {
            builder.append(getString(R.string.notifications_favorite_team, viewModel.favoriteTeamName))
        } else if (viewModel.isGame) {
            builder.append(viewModel.awayTeamName).append(" @ ")
                .append(viewModel.homeTeamName)
                .append(" ")
        }

        builder.setRelativeSize(.7f, start)
        binding.titleText.text = builder
        binding.titleText.setBackgroundColor(themeProvider.primaryColor)

        if (mlbMode) {
            binding.switchInningEnd.setText(R.string.notify_inning_end)
            binding.switchExtraInnings.setText(R.string.notify_game_extra_innings)
            binding.switchCloseGame.setText(R.string.notify_game_close_mlb)
        }
        if (nhlMode) {
            binding.switchInningEnd.setText(R.string.notify_period_nhl_end)
            binding.switchCloseGame.setText(R.string.notify_game_close_nhl)
        }

        if (viewModel.isGameStartHidden) {
            binding.gameStartSwitch.visibility = View.GONE
            binding.gameStartBorder.visibility = View.GONE
            binding.changeTimeLink.visibility = View.GONE
        }
        if (viewModel.isCloseGameHidden) {
            binding.switchCloseGame.visibility = View.GONE
            binding.pushCloseGameBorder.visibility = View.GONE
        }

        // These values are set before the listeners below are attached, so restoring the saved
        // state writes nothing back to the view model.
        binding.gameStartSwitch.isChecked = viewModel.getGameStartEnabled()
        binding.switchGameEnd.isChecked = viewModel.getGameEndEnabled()
        binding.switchInningEnd.isChecked = viewModel.getInningEndEnabled()
        binding.switchScoreChange.isChecked = viewModel.getScoreChangeEnabled()
        binding.switchExtraInnings.isChecked = viewModel.getExtraInningsEnabled()
        binding.switchOvertime.isChecked = viewModel.getOvertimeEnabled()
        binding.switchCloseGame.isChecked = viewModel.getCloseGameEnabled()

        // A hidden game start switch is forced off. Its listener is not attached yet, so the
        // stored minutes are left as they are.
        if (viewModel.isGameStartHidden) {
            binding.gameStartSwitch.isChecked = false
        }

        binding.switchGameEnd.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setGameEndEnabled(isChecked)
        }
        binding.switchInningEnd.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setInningEndEnabled(isChecked)
        }
        binding.switchScoreChange.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setScoreChangeEnabled(isChecked)
        }
        binding.switchExtraInnings.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setExtraInningsEnabled(isChecked)
        }
        binding.switchOvertime.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setOvertimeEnabled(isChecked)
        }
        binding.switchCloseGame.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setCloseGameEnabled(isChecked)
        }
        binding.gameStartSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setStartMinutes(if (isChecked) startMinutes.minutes else null)
        }

        // The view model gets the "nothing selected" state as it was on opening; finishWithSave
        // later passes the state at save time.
        viewModel.setInitialState(isNothingSelected())
        showStartOption(startMinutes)
    }

    // True when no notification switch is on; the game start switch only counts when shown
    private fun isNothingSelected(): Boolean {
        val anySelected = binding.switchScoreChange.isChecked || binding.switchInningEnd.isChecked ||
                binding.switchExtraInnings.isChecked || binding.switchCloseGame.isChecked ||
                binding.switchOvertime.isChecked || binding.switchGameEnd.isChecked
        return if (viewModel.isGameStartHidden) {
            !anySelected
        } else {
            !anySelected && !binding.gameStartSwitch.isChecked
        }
    }

    /**
     * Called with the option picked in the bottom sheet. It keeps the option for later toggles,
     * stores its minutes and relabels the switch.
     */
    fun setStartOption(option: AlarmOption) {
        startMinutes = option
        viewModel.setStartMinutes(option.minutes)
        showStartOption(option)
    }

    private fun showStartOption(option: AlarmOption) {
        binding.gameStartSwitch.text = option.getLabel(resources)
    }

    private fun finishWithSave() {
        viewModel.saveNotifications(isNothingSelected())
        finish()
    }

    /**
     * A listener fires only for switches whose state actually changes. Each of those writes false
     * to the view model, and the game start switch writes null minutes.
     */
    private fun clearAllChecks() {
        binding.switchScoreChange.isChecked = false
        binding.switchInningEnd.isChecked = false
        binding.switchGameEnd.isChecked = false
        binding.gameStartSwitch.isChecked = false
        binding.switchExtraInnings.isChecked = false
        binding.switchCloseGame.isChecked = false
        binding.switchOvertime.isChecked = false
    }

    private fun selectAllNotifications() {
        binding.switchScoreChange.isChecked = true
        binding.switchInningEnd.isChecked = true
        binding.switchExtraInnings.isChecked = true
        binding.switchCloseGame.isChecked = true
        binding.switchGameEnd.isChecked = true
        binding.switchOvertime.isChecked = true
        // The game start switch is turned on only when the view model reports a start option or
        // this is a favourite team alarm. Turning it on also stores the current minutes through
        // its listener.
        if (viewModel.hasGameStartOption() || viewModel.isFavoriteTeam) {
            binding.gameStartSwitch.isChecked = true
        }
    }

    private fun saveOrRequestPermission() {
        // Offline: show a message and keep the screen open without saving.
        if (viewModel.isOffline) {
            show("Sorry, could not update notifications because you're not online.")
            return
        }
        // When Play Services are required but unavailable, the method returns without saving and
        // without a message.
        if (viewModel.requiresPlayServices && !googleApiAvailabilityManager.isAvailable) return
        if (ConfigHolder.isPermissionRequired) requestPermissionThenSave()
        else finishWithSave()
    }

    private fun requestPermissionThenSave() {
        // The runtime request is made only on API 33 and above, when POST_NOTIFICATIONS is not yet
        // granted. Otherwise it saves directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) {
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            return
        }
        finishWithSave()
    }

    companion object {
        /**
         * A null context is ignored. The alarm id travels as the "alarm_id" extra.
         */
        fun start(alarmId: String, context: Context?) {
            if (context != null) {
                val intent = Intent(context, NotificationActivity::class.java)
                intent.putExtra("alarm_id", alarmId)
                context.startActivity(intent)
            }
        }
    }
}
