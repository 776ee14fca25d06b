/*
 * Deep-link builder step where a path segment fills TeamId and a same-named query parameter fills
 * TeamTab, which Navigation treats as optional.
 */
package com.selterex.app.compose.navigation

import androidx.navigation.NavDeepLinkDslBuilder
import kotlin.jvm.internal.Lambda

private object TeamDeepLink : Lambda<Unit>(1), Function1<NavDeepLinkDslBuilder, Unit> {
    override fun invoke(builder: NavDeepLinkDslBuilder) {
        builder.uriPattern =
            "https://www.sportsfeed.example/cfb/team/{${ScreenParam.TeamId.key()}}?${ScreenParam.TeamTab.key()}={${ScreenParam.TeamTab.key()}}"
    }
}
