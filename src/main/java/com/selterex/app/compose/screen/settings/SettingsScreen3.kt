/*
 * Opens the bottom sheet selector for an action: it stores the action's onSelect in the view model
 * and then navigates to a route carrying the action's state.
 */
package com.selterex.app.compose.screen.settings

import com.selterex.app.compose.navigation.BottomSheetSelectorRoute

private class SettingsScreen3(
    private val viewModel: SettingsViewModel,
) : (BottomSheetSelectorAction) -> Unit {
    override fun invoke(action: BottomSheetSelectorAction) {
        // This is set before navigating, so the callback is already in place when the route is
        // shown. Each new action replaces the previous one.
        viewModel.onSelection = action.onSelect
        val navigationProvider = viewModel.navigationProvider
        val state = action.state
        navigationProvider.navigate(BottomSheetSelectorRoute(state))
    }
}
