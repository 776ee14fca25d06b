/*
 * Base activity that keeps the status bar and optional toolbar in step with the current theme.
 * Window flags are set before super.onCreate, and then ThemeProvider's theme flow is collected for
 * the life of the activity. Subclasses can also show MessageData through the shared show helper.
 * Up navigation simply finishes the activity.
 */
package com.selterex.app.ui.activities

import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.selterex.app.provider.MessageData
import com.selterex.app.provider.ThemeProvider
import com.selterex.app.ui.global.ThemeState
import com.selterex.app.ui.toolbar.BaseToolbar
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import util.show

abstract class SportsActivity : BaseActivity() {

    /**
     * A null toolbar means only the status bar color follows the theme.
     */
    abstract val toolbar: BaseToolbar?

    @Inject
    lateinit var themeProvider: ThemeProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        // Let the window draw the status bar background in its own color
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        super.onCreate(savedInstanceState)
        // Collected in lifecycleScope, so updates stop when the activity is destroyed. Each
        // emission recolors the status bar and the toolbar.
        themeProvider.themeFlow
            .onEach(::updateTheme)
            .launchIn(lifecycleScope)
    }

    private fun updateTheme(themeState: ThemeState) {
        window.statusBarColor = themeState.statusBarColor
        toolbar?.setThemeBackground(themeState)
    }

    protected fun showMessage(data: MessageData) {
        when (data.type) {
            // Offline messages are shown as a banner with duration -2; notification messages use
            // the helper's defaults.
            MessageData.Type.Offline -> show(data.message, duration = -2, banner = true)
            MessageData.Type.Notification -> show(data.message)
        }
    }

    /**
     * Up navigation ends this activity rather than opening a parent screen.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
