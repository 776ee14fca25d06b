/*
 * Deep-link builder step that sets a fixed URI pattern with no placeholders, so only that exact
 * address matches.
 */
package com.selterex.app.compose.navigation

import androidx.navigation.NavDeepLinkDslBuilder
import kotlin.jvm.internal.Lambda

private object NewsDeepLink : Lambda<Unit>(1), Function1<NavDeepLinkDslBuilder, Unit> {
    override fun invoke(builder: NavDeepLinkDslBuilder) {
        builder.uriPattern = "https://www.sportsfeed.example/cfb/news"
    }
}
