/*
 * Deep-link builder step whose pattern ends in a GameId placeholder, so that path segment fills
 * the GameId argument.
 */
package com.selterex.app.compose.navigation

import androidx.navigation.NavDeepLinkDslBuilder
import kotlin.jvm.internal.Lambda

private object GameDeepLink : Lambda<Unit>(1), Function1<NavDeepLinkDslBuilder, Unit> {
    override fun invoke(builder: NavDeepLinkDslBuilder) {
        builder.uriPattern = "https://www.sportsfeed.example/cfb/game/{${ScreenParam.GameId.key()}}"
    }
}
