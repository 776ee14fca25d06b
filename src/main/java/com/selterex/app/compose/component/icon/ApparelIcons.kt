package com.selterex.app.compose.component.icon

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import com.selterex.app.compose.component.ExternalLinkHandler
import com.selterex.app.compose.component.topbar.component.TopBarButtons

// The team apparel button in the form its restart lambdas call it (lowered: composer and flags last).

/** The apparel button: a tap runs [onApparelTap], then opens [apparelUrl]. */
@Suppress("UNCHECKED_CAST")
fun ApparelIconBase(modifier: Modifier, inTopBar: Boolean, apparelUrl: String, onApparelTap: () -> Unit, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-2040046178)
    val body: @Composable () -> Unit = {
        val uriHandler = LocalUriHandler.current
        val linkHandler = remember(uriHandler) { ExternalLinkHandler(uriHandler) }
        IconButton(
            onClick = ApparelIconBaseTap(onApparelTap, linkHandler, apparelUrl),
            content = ApparelIconBaseContent(inTopBar, modifier) as @Composable () -> Unit,
        )
    }
    (body as (Composer, Int) -> Unit).invoke(c, 0)
    c.endRestartGroup()?.updateScope(ApparelIconBaseUpdater(modifier, inTopBar, apparelUrl, onApparelTap, changed))
}

/** The apparel button outside the top bar. Default bit 0x1 = modifier. */
fun ApparelIcon(modifier: Modifier?, apparelUrl: String, onApparelTap: () -> Unit, composer: Composer, changed: Int, defaultFlags: Int) {
    val c = composer.startRestartGroup(1214467090)
    val m = if (defaultFlags and 0x1 != 0 || modifier == null) Modifier else modifier
    ApparelIconBase(m, false, apparelUrl, onApparelTap, c, 0)
    c.endRestartGroup()?.updateScope(ApparelIconUpdater(m, apparelUrl, onApparelTap, changed, defaultFlags))
}

/** The apparel button in an action slot of the top bar. */
fun ApparelIconTopBar(apparelUrl: String, onApparelTap: () -> Unit, composer: Composer, changed: Int) {
    val c = composer.startRestartGroup(-874731436)
    TopBarButtons.TopBarIconContainer(ApparelIconTopBarContent(apparelUrl, onApparelTap), c, 0)
    c.endRestartGroup()?.updateScope(ApparelIconTopBarUpdater(apparelUrl, onApparelTap, changed))
}
