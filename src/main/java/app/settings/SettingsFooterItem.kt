/*
 * Renders one item of the settings list, chosen by buildMsgRes. Values 0 and 1 draw a SettingsCard
 * holding SettingsValueContent(state, 0) or (state, 1), made clickable through an ActionInvoker
 * around onClick. Any other value draws the version followed by the disclaimer as one styled text
 * whose click goes to onClick directly. Each branch runs only when composer.K accepts the flags
 * and calls composer.N otherwise.
 */
package app.settings

import U.X0_2
import app.alarm.notify.ActionInvoker
import app.common.SimpleAction
import app.theme.AppTheme
import app.theme.ThemeLocals
import com.sports.schedules.football.ncaa.R

/**
 * Item content of the settings list; [buildMsgRes] picks the time zone card (0),
 * the theme card (1) or the disclaimer text (any other value).
 */
class SettingsFooterItem(
    @JvmField val onClick: Function0<*>,
    @JvmField val state: SettingsState,
    @JvmField val buildMsgRes: Int
) : (D.d_2, X.n_2, Int) -> Unit {

    override fun invoke(p1: D.d_2, composer: X.n_2, flags: Int) {
        when (buildMsgRes) {
            0 -> {
                // With flags 16 the second argument is false, since 16 and 0x11 is 16; with flags
                // 17 it is true. Branches 0 and 1 differ only in the ActionInvoker number (9 or
                // 11), the key given to f0.e_2.e and the SettingsValueContent index.
                if (composer.K(flags and 1, (flags and 0x11) != 16)) {
                    val onClick = this.onClick
                    val changed = composer.g(onClick)
                    // The click handler is kept until onClick changes
                    var handler = composer.H()
                    // A new handler is built only when onClick changed or the slot still holds
                    // X.j.a, and is then handed to composer.f0.
                    if (changed || handler === X.j.a) {
                        handler = ActionInvoker(9, onClick)
                        composer.f0(handler)
                    }
                    SettingsComposables.SettingsCard(
                        androidx.compose.foundation.layout.a_2.j(
                            androidx.compose.foundation.a_2.e(j0.o_2.b, null, handler as Function0<*>, 7),
                            0.0f, 8f, 1
                        ),
                        f0.e_2.e(-566662008, SettingsValueContent(state, 0), composer),
                        composer, 48, 0
                    )
                } else {
                    composer.N()
                }
            }

            1 -> {
                if (composer.K(flags and 1, (flags and 0x11) != 16)) {
                    val onClick = this.onClick
                    val changed = composer.g(onClick)
                    var handler = composer.H()
                    if (changed || handler === X.j.a) {
                        handler = ActionInvoker(11, onClick)
                        composer.f0(handler)
                    }
                    SettingsComposables.SettingsCard(
                        androidx.compose.foundation.layout.a_2.j(
                            androidx.compose.foundation.a_2.e(j0.o_2.b, null, handler as Function0<*>, 7),
                            0.0f, 8f, 1
                        ),
                        f0.e_2.e(-22954127, SettingsValueContent(state, 1), composer),
                        composer, 48, 0
                    )
                } else {
                    composer.N()
                }
            }

            else -> {
                // Unlike the card branches, onClick is passed to the text modifier unwrapped, and
                // SimpleAction(10) fills the following callback slot.
                if (composer.K(flags and 1, (flags and 0x11) != 16)) {
                    val horizontal = 18f
                    val padded = androidx.compose.foundation.layout.a_2.k(j0.o_2.b, horizontal, 6f, horizontal, 12f)
                    val empty = X.j.a
                    // The interaction source and SimpleAction are created only when their slot
                    // holds X.j.a. Nothing else is compared, so neither is rebuilt when onClick or
                    // state changes.
                    var interactionSource = composer.H()
                    if (interactionSource === empty) {
                        interactionSource = z.i_2()
                        composer.f0(interactionSource)
                    }
                    var secondaryAction = composer.H()
                    if (secondaryAction === empty) {
                        secondaryAction = SimpleAction(10)
                        composer.f0(secondaryAction)
                    }
                    val textModifier = androidx.compose.foundation.a_2.f(
                        padded,
                        interactionSource as z.i_2,
                        onClick,
                        secondaryAction as Function0<*>,
                        444
                    )
                    // Each composer.U call is closed by one composer.p(false) below, with the
                    // second pair nested inside the first; keep them paired.
                    composer.U(200784217)
                    // Version line, a blank line, then the smaller disclaimer text
                    val builder = T0.d_2()
                    builder.b(state.version)
                    builder.b("\n\n")
                    composer.U(200787919)
                    // The version and blank line are appended before the style index is taken.
                    // Size 12 and the secondary color therefore cover only the disclaimer, while
                    // the rest uses size 13, line height 14 and the primary color passed below.
                    val disclaimerSize = A0.d_2.I(12)
                    val themeLocal = ThemeLocals.LocalAppTheme
                    val disclaimerColor = (composer.k(themeLocal) as AppTheme).textColors.secondary
                    val styleIndex = builder.f(
                        T0.E_2(
                            disclaimerColor, disclaimerSize, null, null, null, null, null, 0L, null, null,
                            null, 0L, null, null, 65532
                        )
                    )
                    // The finally block runs builder.d(styleIndex) even if loading
                    // R.string.disclaimer throws.
                    try {
                        builder.b(e4.r_2.Y(R.string.disclaimer, composer))
                    } finally {
                        builder.d(styleIndex)
                    }
                    composer.p(false)
                    val text = builder.g()
                    composer.p(false)
                    val fontSize = A0.d_2.I(13)
                    val lineHeight = A0.d_2.I(14)
                    X0_2.c(
                        text, textModifier, (composer.k(themeLocal) as AppTheme).textColors.primary, fontSize,
                        null, 0L, null, lineHeight, 0, false, 0, 0, null, null,
                        null, composer, 3072, 6, 261104
                    )
                } else {
                    composer.N()
                }
            }
        }
    }
}
