/*
 * Builds the top bar's action slots. The four named buttons each go through iconSlot, which wraps
 * TopBarIconContainer in a restart group of its own, and the container lays out its icon with
 * ContentColumn. TopBarIconButton provides the program's action indication as the ripple
 * configuration before it draws its content. TopBarIcon hands its vector to TitleText. Each
 * function that starts a restart group ends it after its body and registers its own Update lambda
 * when a scope is returned.
 */
package com.selterex.app.compose.component.topbar.component

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.ui.theme.LocalAppActionIndication
import app.ui.topbar.ContentColumn
import app.ui.topbar.TitleText

/**
 * The top bar's action slots and buttons in the form their restart lambdas call them (composer and
 * flags last; default bits: 0x2 modifier, 0x4 enabled). The layout is the program's
 * ([ContentColumn], [TitleText]); the ripple is the program's action indication.
 */
@Suppress("UNCHECKED_CAST")
object TopBarButtons {
    /** A full-height action slot holding [icon]. */
    fun TopBarIconContainer(icon: Function3<BoxScope, Composer, Int, Unit>, composer: Composer, changed: Int) {
        // Nested inside the slot group that iconSlot opens, under a key of its own.
        val c = composer.startRestartGroup(-1386041771)
        // The cast is unchecked, so icon must take a BoxScope, a composer and flags, or the call
        // fails when invoked.
        val body: @Composable () -> Unit = { ContentColumn(icon as @Composable BoxScope.() -> Unit) }
        (body as (Composer, Int) -> Unit).invoke(c, 0)
        // A restart redraws the same icon with the original changed flags.
        c.endRestartGroup()?.updateScope(TopBarIconContainerUpdate(icon, changed))
    }

    /** An icon button drawing [content], with the program's action ripple. */
    @OptIn(ExperimentalMaterial3Api::class)
    fun TopBarIconButton(
        onClick: () -> Unit,
        modifier: Modifier?,
        enabled: Boolean,
        content: Function2<Composer, Int, Unit>,
        composer: Composer,
        changed: Int,
        defaultFlags: Int,
    ) {
        val c = composer.startRestartGroup(1708497010)
        // Here bit 0x2 is the modifier's bit, while TopBarIcon uses 0x1; a null modifier also
        // falls back to Modifier.
        val buttonModifier = if (defaultFlags and 0x2 != 0 || modifier == null) Modifier else modifier
        // Example: defaultFlags 0x6 gives an enabled button with the empty Modifier.
        val buttonEnabled = if (defaultFlags and 0x4 != 0) true else enabled
        val body: @Composable () -> Unit = {
            CompositionLocalProvider(LocalRippleConfiguration provides LocalAppActionIndication.current) {
                // Invoked inside the provider so that the button reads the provided ripple
                // configuration; it uses currentComposer there, not c.
                TopBarIconButtonContent(onClick, buttonModifier, buttonEnabled, content).invoke(currentComposer, 0)
            }
        }
        (body as (Composer, Int) -> Unit).invoke(c, 0)
        // Gets the resolved modifier and enabled state along with the original flags.
        c.endRestartGroup()?.updateScope(
            TopBarIconButtonUpdate(onClick, buttonModifier, buttonEnabled, content, changed, defaultFlags)
        )
    }

    /** The top bar's icon, tinted by the theme. */
    fun TopBarIcon(
        modifier: Modifier?,
        imageVector: ImageVector,
        contentDescription: String?,
        composer: Composer,
        changed: Int,
        defaultFlags: Int,
    ) {
        val c = composer.startRestartGroup(-1959316624)
        // TopBarIconComposables passes 1 for defaultFlags, so its icons always get the empty
        // Modifier.
        val iconModifier = if (defaultFlags and 0x1 != 0 || modifier == null) Modifier else modifier
        val body: @Composable () -> Unit = { TitleText(iconModifier, imageVector, contentDescription) }
        (body as (Composer, Int) -> Unit).invoke(c, 0)
        c.endRestartGroup()?.updateScope(
            TopBarIconUpdate(iconModifier, imageVector, contentDescription, changed, defaultFlags)
        )
    }

    /**
     * Each of these four wraps its tap callback in a content lambda and a matching update lambda;
     * only the key and the callback differ.
     */
    fun TopBarBackIconButton(onBackTap: () -> Unit, composer: Composer, changed: Int) =
        iconSlot(composer, -513208431, TopBarBackIconButtonContent(onBackTap), TopBarBackIconButtonUpdate(onBackTap, changed))

    fun TopBarFilterIcon(onScheduleFilterTap: () -> Unit, composer: Composer, changed: Int) =
        iconSlot(composer, 1255780412, TopBarFilterIconContent(onScheduleFilterTap), TopBarFilterIconUpdate(onScheduleFilterTap, changed))

    fun TopBarMenuIcon(onMenuTap: () -> Unit, composer: Composer, changed: Int) =
        iconSlot(composer, -1093569166, TopBarMenuIconContent(onMenuTap), TopBarMenuIconUpdate(onMenuTap, changed))

    fun TopBarShareIcon(onShareTap: () -> Unit, composer: Composer, changed: Int) =
        iconSlot(composer, 2071403390, TopBarShareIconContent(onShareTap), TopBarShareIconUpdate(onShareTap, changed))

    /** An action slot holding [icon], in a restart group of its own ([key], restarted by [update]). */
    private fun iconSlot(composer: Composer, key: Int, icon: Function3<BoxScope, Composer, Int, Unit>, update: (Composer, Int) -> Unit) {
        val c = composer.startRestartGroup(key)
        // Called with the slot's composer and no changed bits, so the container's group nests
        // inside this one.
        TopBarIconContainer(icon, c, 0)
        c.endRestartGroup()?.updateScope(update)
    }

    /** The loading spinner in an action slot while [spin] is set; nothing otherwise. */
    fun TopBarSpinnerIcon(changed: Int, defaultFlags: Int, composer: Composer, modifier: Modifier?, spin: Boolean) {
        val c = composer.startRestartGroup(-1687227713)
        val spinnerModifier = if (defaultFlags and 0x1 != 0 || modifier == null) Modifier else modifier
        // The replace group around the condition means that toggling spin inserts or removes one
        // whole group instead of shifting the slots that follow.
        c.startReplaceGroup(-1687227650)
        // When spin is false, nothing is drawn, but the modifier and spin still go to the update
        // lambda so that a later change can restart this scope.
        if (spin) {
            TopBarIconContainer(TopBarSpinnerIconContent(spinnerModifier), c, 0)
        }
        // Must end before the restart group, since group starts and ends pair up in reverse order.
        c.endReplaceGroup()
        c.endRestartGroup()?.updateScope(TopBarSpinnerIconUpdate(changed, defaultFlags, spinnerModifier, spin))
    }
}
