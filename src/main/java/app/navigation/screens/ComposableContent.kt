/*
 * Bundles four lambda bodies into one Function2 object chosen by kind, casting the captured
 * context and receiver differently on each call. Kinds 0 to 2 are composable bodies that take a
 * Composer and change flags: they render a dialog destination, provide saveable state around a
 * composable lambda, or render an animated navigation destination. Any other kind takes a price
 * and currency pair and forwards it to an interstitial ad listener.
 */
package app.navigation.screens

import ads2.InterstitialAdListener2
import ads2.PriceAdEvent
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import composeutil.provideSaveableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

class ComposableContent(
    private val kind: Int,
    private val context: Any?,
    private val receiver: Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * Builds the kind 2 variant, keeping the animation scope as context and the back stack entry
     * as receiver.
     */
    constructor(
        entry: NavBackStackEntry,
        scope: AnimatedContentScope,
    ) : this(2, scope, entry)

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val composer = p1 as Composer
            // The group is skipped only when the low two bits of the flags equal 2 and the
            // composer reports skipping. For example, flags 2 can skip, while flags 0 or 1 always
            // run the content.
            if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val content = (context as DialogNavigator.Destination).content
                    as (NavBackStackEntry, Composer, Int) -> Unit
                content(receiver as NavBackStackEntry, composer, 0)
            }
            Unit
        }
        1 -> {
            val composer = p1 as Composer
            if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The saveable state holder and the composable lambda come from the constructor,
                // so the same pair is used on every recomposition of this instance.
                provideSaveableState(context as SaveableStateHolder, receiver as ComposableLambda, composer, 0)
            }
            Unit
        }
        2 -> {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            val entry = receiver as NavBackStackEntry
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val destination = entry.destination as ComposeNavigator.Destination
                val content = destination.content
                    as (AnimatedContentScope, NavBackStackEntry, Composer, Int) -> Unit
                content(context as AnimatedContentScope, entry, composer, 0)
            }
            Unit
        }
        else -> {
            val price = (p1 as Number).toFloat()
            val currency = p2 as String
            // The event is dropped once the scope is no longer active, so no price reaches the
            // listener after cancellation.
            if ((context as CoroutineScope).isActive) {
                (receiver as InterstitialAdListener2).invoke(PriceAdEvent(price, currency))
            }
            Unit
        }
    }
}
