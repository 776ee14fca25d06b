/*
 * Acts as a lifecycle start-stop effect: it registers the provider's accelerometer observer on the
 * system auto-rotate setting. It then returns a SettingsRotationDisposable built from the effect
 * scope and the view model.
 */
package com.selterex.app.compose.screen.settings

import android.provider.Settings
import androidx.lifecycle.compose.LifecycleStartStopEffectScope

private class SettingsScreen1(
    private val viewModel: SettingsViewModel,
) : (LifecycleStartStopEffectScope) -> SettingsRotationDisposable {
    override fun invoke(effect: LifecycleStartStopEffectScope): SettingsRotationDisposable {
        val provider = viewModel.contextProvider
        // notifyForDescendants is true, so changes under that URI also reach the observer. Each
        // invocation adds a registration of the same observer object.
        provider.context.contentResolver.registerContentObserver(
            Settings.System.getUriFor("accelerometer_rotation"),
            true,
            provider.accelerometerObserver,
        )
        return SettingsRotationDisposable(effect, viewModel)
    }
}
