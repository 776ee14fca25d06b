/*
 * Draws the contents of one settings row inside a B.j0_2 scope, picked by variant. Variant 0 shows
 * the time-zone title, the current state.timeZone and a tinted options icon. Any other variant
 * shows the chosen team: an optional logo, its name, and a ColorDot built from its two colors.
 */
package app.settings

import app.common.optionsIcon
import app.theme.AppColors
import app.theme.LocalAppColors
import com.sports.schedules.football.ncaa.R

class TimeZoneRow(
    val state: SettingsState,
    val variant: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        receiver: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        val scope = receiver as B.j0_2
        val composer = composerArg as X.n_2
        var changed = changedArg as Int
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.g(scope)) 4 else 2)
        }
        // Both branches share this check, and the receiver is folded into changed before it. With
        // changed = 18, the 0x13 mask gives 18, which makes the second argument to K false.
        if (composer.K(changed and 1, (changed and 0x13) != 18)) {
            when (variant) {
                0 -> {
                    val modifier = j0.o_2.b
                    SettingsTitle(
                        0,
                        0,
                        composer,
                        B.j0_2.c(scope, modifier, 1.0f),
                        e4.r_2.Y(R.string.pref_time_zone, composer),
                    )
                    SettingsSubtitle(null, this.state.timeZone, composer, 0)
                    val iconModifier = androidx.compose.foundation.layout.d_2.h(modifier, 16f)
                    val icon = optionsIcon()
                    // The icon tint is content.secondary from LocalAppColors. ToggleRowItem does
                    // the same lookup for its options icon.
                    val tint = (composer.k(LocalAppColors) as AppColors).content.secondary
                    U.E_2.b(icon, e4.r_2.Y(R.string.show_options, composer), iconModifier, tint, composer, 384, 0)
                }

                else -> {
                    val state = this.state
                    val showLogo = state.showTeamLogo
                    val team = state.team
                    val modifier = j0.o_2.b
                    // The logo is drawn only when showTeamLogo is true and team.logoRes is not
                    // null. With showTeamLogo true there are two U calls, matched by the two
                    // p(false) calls. With it false there is one U call and one p(false).
                    if (showLogo) {
                        composer.U(-584077558)
                        val logo: Number? = team.logoRes
                        if (logo == null) {
                            composer.U(-926497231)
                        } else {
                            composer.U(-926497230)
                            // logoRes is a Number? and is narrowed with toInt() before the lookup.
                            // The B.f_2.b call with width 6f runs only alongside the logo image.
                            val logoRes = logo.toInt()
                            val logoModifier = androidx.compose.foundation.layout.d_2.h(modifier, 32f)
                            m4.u_2.a(
                                app.ui.support.E_2.I(logoRes, composer),
                                "",
                                logoModifier,
                                null,
                                null,
                                0.0f,
                                composer,
                                432,
                            )
                            B.f_2.b(composer, androidx.compose.foundation.layout.d_2.l(modifier, 6f))
                        }
                        composer.p(false)
                    } else {
                        composer.U(-932549391)
                    }
                    composer.p(false)
                    // The team name gets the scope-derived value with 1.0f, the same as the
                    // time-zone title in variant 0.
                    SettingsTitle(
                        0,
                        0,
                        composer,
                        B.j0_2.c(scope, modifier, 1.0f),
                        team.name,
                    )
                    ColorDot(
                        team.primaryColor,
                        team.secondaryColor,
                        composer,
                        0,
                    )
                }
            }
        } else {
            composer.N()
        }
        return Unit
    }
}
