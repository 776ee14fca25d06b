/*
 * Offers every ChannelSetting entry as a bottom-sheet option for the radio preference and
 * preselects the entry from the app config. It returns a selection handler that saves the tapped
 * entry through the settings repository on the view model's scope.
 */
package com.selterex.app.compose.screen.settings

import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.x_2
import com.selterex.app.compose.component.BottomSheetSelectorState
import com.selterex.domain.model.config.ChannelSetting
import com.sports.schedules.football.ncaa.R
import kotlinx.coroutines.launch

/** Builds the [BottomSheetSelectorAction]/[BottomSheetSelectorState] pair for selecting the Radio channel. */
internal class RadioChannelSheetFactory(
    private val viewModel: SettingsViewModel,
) : () -> BottomSheetSelectorAction {
    override fun invoke(): BottomSheetSelectorAction {
        val options = ChannelSetting.entries.map {
            // Option labels keep the order of ChannelSetting.entries, so a sheet index maps back
            // to the same entry.
            BottomSheetSelectorState.Option(viewModel.resources.getString(x_2.L(it)))
        }
        val current = ChannelSetting.entries.indexOf(viewModel.appConfig.radioChannelSetting())
        val state = BottomSheetSelectorState(
            title = viewModel.resources.getString(R.string.pref_show_radio),
            selectedIndex = current,
            options = options,
        )
        val action: (Int) -> Unit = { index ->
            viewModel.viewModelScope.launch {
                // getOrNull drops an index outside the entries, so nothing is saved for it.
                ChannelSetting.entries.getOrNull(index)?.let { viewModel.settingsRepository.saveRadioChannel(it) }
            }
        }
        return BottomSheetSelectorAction(state, action)
    }
}
