package locals

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.staticCompositionLocalOf

/** Opens a web page in a custom tab. */
fun interface CustomTabLauncher {
    fun launch(url: String)
}

/** The custom-tab launcher of the screen; a screen that opens links provides it. */
val LocalCustomTabLauncher = staticCompositionLocalOf<CustomTabLauncher> { error("no LocalCustomTabLauncher") }

/** A launcher that opens pages from [context] in a custom tab of the default browser. */
fun customTabLauncher(context: Context): CustomTabLauncher = CustomTabLauncher { url ->
    CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
}
