/*
 * Renders one of several unrelated pieces of UI chosen by buildMsgRes, all driven by the single
 * onClick. Numbers 0 to 5 draw a SettingsGroup row with a localized title, made clickable through
 * an ActionInvoker around onClick. Number 6 takes the incoming value as a modifier and returns it
 * clickable. Number 7 draws the navigation icon, and 8 and every other value draw top bar icon
 * buttons. Every branch but 6 checks the flags with composer.K, calls composer.N when that fails
 * and returns Unit.
 */
package app.settings

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.alarm.notify.ActionInvoker
import app.ui.topbar.TopBarActions
import com.sports.schedules.football.ncaa.R

/**
 * Shared item content; [buildMsgRes] picks the row: settings rows (0 to 5), a clickable
 * modifier (6) or top bar buttons (7 and up).
 */
class SettingsRowItem(
    @JvmField val buildMsgRes: Int,
    @JvmField val onClick: Function0<*>
) : (Any?, X.n_2, Int) -> Any? {

    /**
     * Only branch 6 reads its, and only the other branches read flags.
     */
    override fun invoke(its: Any?, composer: X.n_2, flags: Int): Any? {
        return when (buildMsgRes) {
            0 -> {
                // With flags 16, (16 and 0x11) equals 16, so the second argument is false; with
                // flags 17 it is true. The first argument is the low bit alone.
                if (composer.K(flags and 1, (flags and 0x11) != 16)) {
                    val onClick = this.onClick
                    val changed = composer.g(onClick)
                    // The click handler is kept until onClick changes
                    var handler = composer.H()
                    // The ActionInvoker number is 15, 16, 14, 10, 13 and 12 for rows 0 to 5; keep
                    // each with its row when reordering branches. The handler is rebuilt only when
                    // onClick changed or the slot still holds X.j.a.
                    if (changed || handler === X.j.a) {
                        handler = ActionInvoker(15, onClick)
                        composer.f0(handler)
                    }
                    // The first argument is the clickable modifier built around the handler, and
                    // the title comes from R.string.pref_feedback.
                    SettingsComposables.SettingsGroup(
                        androidx.compose.foundation.a_2.e(j0.o_2.b, null, handler as Function0<*>, 7),
                        e4.r_2.Y(R.string.pref_feedback, composer), composer, 0
                    )
                } else {
                    composer.N()
                }
                Unit
            }

            1 -> {
                if (composer.K(flags and 1, (flags and 0x11) != 16)) {
                    val onClick = this.onClick
                    val changed = composer.g(onClick)
                    var handler = composer.H()
                    if (changed || handler === X.j.a) {
                        handler = ActionInvoker(16, onClick)
                        composer.f0(handler)
                    }
                    val modifier = androidx.compose.foundation.a_2.e(j0.o_2.b, null, handler as Function0<*>, 7)
                    // Unlike the other rows, this title is formatted. pref_manage_subscription is
                    // fetched through the Context's resources with one format argument, the
                    // already localized remove_ads string.
                    val formatArgs = arrayOf<Any?>(e4.r_2.Y(R.string.remove_ads, composer))
                    composer.k(AndroidCompositionLocals_androidKt.a)
                    SettingsComposables.SettingsGroup(
                        modifier,
                        (composer.k(AndroidCompositionLocals_androidKt.b) as Context).resources
                            .getString(R.string.pref_manage_subscription, *formatArgs),
                        composer, 0
                    )
                } else {
                    composer.N()
                }
                Unit
            }

            2 -> {
                if (composer.K(flags and 1, (flags and 0x11) != 16)) {
                    val onClick = this.onClick
                    val changed = composer.g(onClick)
                    var handler = composer.H()
                    if (changed || handler === X.j.a) {
                        handler = ActionInvoker(14, onClick)
                        composer.f0(handler)
                    }
                    SettingsComposables.SettingsGroup(
                        androidx.compose.foundation.a_2.e(j0.o_2.b, null, handler as Function0<*>, 7),
                        e4.r_2.Y(R.string.pref_rate, composer), composer, 0
                    )
                } else {
                    composer.N()
                }
                Unit
            }

            3 -> {
                if (composer.K(flags and 1, (flags and 0x11) != 16)) {
                    val onClick = this.onClick
                    val changed = composer.g(onClick)
                    var handler = composer.H()
                    if (changed || handler === X.j.a) {
                        handler = ActionInvoker(10, onClick)
                        composer.f0(handler)
                    }
                    SettingsComposables.SettingsGroup(
                        androidx.compose.foundation.a_2.e(j0.o_2.b, null, handler as Function0<*>, 7),
                        e4.r_2.Y(R.string.pref_share, composer), composer, 0
                    )
                } else {
                    composer.N()
                }
                Unit
            }

            4 -> {
                if (composer.K(flags and 1, (flags and 0x11) != 16)) {
                    val onClick = this.onClick
                    val changed = composer.g(onClick)
                    var handler = composer.H()
                    if (changed || handler === X.j.a) {
                        handler = ActionInvoker(13, onClick)
                        composer.f0(handler)
                    }
                    SettingsComposables.SettingsGroup(
                        androidx.compose.foundation.a_2.e(j0.o_2.b, null, handler as Function0<*>, 7),
                        e4.r_2.Y(R.string.pref_terms, composer), composer, 0
                    )
                } else {
                    composer.N()
                }
                Unit
            }

            5 -> {
                if (composer.K(flags and 1, (flags and 0x11) != 16)) {
                    val onClick = this.onClick
                    val changed = composer.g(onClick)
                    var handler = composer.H()
                    if (changed || handler === X.j.a) {
                        handler = ActionInvoker(12, onClick)
                        composer.f0(handler)
                    }
                    SettingsComposables.SettingsGroup(
                        androidx.compose.foundation.a_2.e(j0.o_2.b, null, handler as Function0<*>, 7),
                        e4.r_2.Y(R.string.pref_privacy, composer), composer, 0
                    )
                } else {
                    composer.N()
                }
                Unit
            }

            6 -> {
                // Makes the given modifier clickable and returns it
                val modifier = its as j0.r_2
                // There is no composer.K check or composer.N here. This U call is closed by
                // composer.p(false) before the modifier is returned.
                composer.U(-1337269898)
                val empty = X.j.a
                var interactionSource = composer.H()
                // The interaction source is created only once, when the slot holds X.j.a, while
                // the handler below is also rebuilt whenever onClick changes.
                if (interactionSource === empty) {
                    interactionSource = z.i_2()
                    composer.f0(interactionSource)
                }
                val onClick = this.onClick
                val changed = composer.g(onClick)
                var handler = composer.H()
                if (changed || handler === empty) {
                    handler = ActionInvoker(17, onClick)
                    composer.f0(handler)
                }
                val clickable = androidx.compose.foundation.a_2.d(
                    modifier, interactionSource as z.i_2, null, false, null, handler as Function0<*>, 28
                )
                composer.p(false)
                clickable
            }

            7 -> {
                if (composer.K(flags and 1, (flags and 0x11) != 16)) {
                    // Branches 7, 8, 9 and the fallback pass onClick straight through. Branches 8,
                    // 9 and the fallback differ only in which TopBarActions icon they show.
                    TopBarActions.NavigationIcon(this.onClick, composer, 0)
                } else {
                    composer.N()
                }
                Unit
            }

            8 -> {
                if (composer.K(flags and 1, (flags and 0x11) != 16)) {
                    val icon = TopBarActions.actionIconPrimary
                    TopBarActions.TopBarIconButton(this.onClick, null, false, icon, composer, 3072)
                } else {
                    composer.N()
                }
                Unit
            }

            9 -> {
                if (composer.K(flags and 1, (flags and 0x11) != 16)) {
                    val icon = TopBarActions.actionIconSecondary
                    TopBarActions.TopBarIconButton(this.onClick, null, false, icon, composer, 3072)
                } else {
                    composer.N()
                }
                Unit
            }

            // Branch 10 is the only top bar button that wraps onClick in an ActionInvoker (number
            // 19), rebuilt when onClick changes or the slot holds X.j.a.
            10 -> {
                if (composer.K(flags and 1, (flags and 0x11) != 16)) {
                    val onClick = this.onClick
                    val changed = composer.g(onClick)
                    var handler = composer.H()
                    if (changed || handler === X.j.a) {
                        handler = ActionInvoker(19, onClick)
                        composer.f0(handler)
                    }
                    TopBarActions.TopBarIconButton(
                        handler as Function0<*>, null, false, TopBarActions.actionIconTertiary, composer, 3072
                    )
                } else {
                    composer.N()
                }
                Unit
            }

            else -> {
                // Any number not matched above ends here and shows actionIconExtra, including
                // negatives and anything from 11 up.
                if (composer.K(flags and 1, (flags and 0x11) != 16)) {
                    val icon = TopBarActions.actionIconExtra
                    TopBarActions.TopBarIconButton(this.onClick, null, false, icon, composer, 3072)
                } else {
                    composer.N()
                }
                Unit
            }
        }
    }
}
