/*
 * Draws three kinds of row content, chosen by variant: a settings title beside a SwitchToggle, a
 * statistics header row, or a game widget made of a header, a body and a footer. The two untyped
 * payloads, primary and secondary, are cast to different types in each branch. They must match the
 * chosen variant, or invoke throws ClassCastException. The secondary constructor fixes variant 2,
 * which falls into the widget branch.
 */
package app.settings

import app.common.WidgetText
import app.controls.SwitchToggle
import app.locale.StatLeaderEntry
import app.ui.lambda.StatHeaderCell
import app.ui.lambda.largeSpacing
import app.ui.lambda.largeTextSize
import app.ui.lambda.smallTextSize
import app.ui.scores.UiHelpers
import app.widget.body.WidgetBodyContent
import app.widget.games.GameWidgetState
import app.widget.header.WidgetHeaderRow
import com.sports.schedules.football.ncaa.R

class ListRowContent(
    val variant: Int,
    val primary: Any?,
    val secondary: Any?,
    val flag: Boolean,
) : Function3<Any?, Any?, Any?, Any?> {
    constructor(widgetState: GameWidgetState, onClick: Function0<*>, flag: Boolean) :
        this(2, widgetState, onClick, flag)

    override fun invoke(
        receiver: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        when (this.variant) {
            0 -> {
                val title = this.primary as String
                val onCheckedChange = this.secondary as (Boolean) -> Unit
                val scope = receiver as B.j0_2
                val composer = composerArg as X.n_2
                var changed = changedArg as Int
                // When neither bit of mask 6 is set, one of them is set from composer.g(scope): 4
                // if g returns true, and 2 otherwise. Starting from 0 with g false, changed
                // becomes 2. Then 2 and 0x13 is 2, not 18, so the second argument to K is true.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.g(scope)) 4 else 2)
                }
                if (composer.K(changed and 1, (changed and 0x13) != 18)) {
                    // The title gets the value that B.j0_2.c builds from the scope with 1.0f. The
                    // switch is emitted after it.
                    SettingsTitle(
                        0,
                        0,
                        composer,
                        B.j0_2.c(scope, j0.o_2.b, 1.0f),
                        title,
                    )
                    // The switch shows flag and reports changes to the onCheckedChange taken from
                    // secondary.
                    SwitchToggle(null, this.flag, onCheckedChange, composer, 0, 1)
                } else {
                    composer.N()
                }
            }

            1 -> {
                val density = this.primary as f1.c_2
                val leader = this.secondary as StatLeaderEntry
                val scope = receiver as B.j0_2
                val composer = composerArg as X.n_2
                var changed = changedArg as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.g(scope)) 4 else 2)
                }
                if (composer.K(changed and 1, (changed and 0x13) != 18)) {
                    // The rank column's width is derived from smallTextSize and the density taken
                    // from primary.
                    val rankWidth = UiHelpers.spToDpValue(smallTextSize, density)
                    val modifier = j0.o_2.b
                    StatHeaderCell(
                        androidx.compose.foundation.layout.d_2.l(modifier, rankWidth),
                        e4.r_2.Y(R.string.stats_label_rank, composer),
                        0,
                        composer,
                        0,
                        4,
                    )
                    StatHeaderCell(
                        B.j0_2.c(scope, modifier, 1.0f),
                        e4.r_2.Y(R.string.stats_label_player, composer),
                        0,
                        composer,
                        0,
                        4,
                    )
                    // The team column appears only when flag is true, giving four header cells
                    // instead of three. Each branch calls composer.U with its own key, and both
                    // end at the single composer.p(false) below.
                    if (this.flag) {
                        composer.U(619511497)
                        StatHeaderCell(
                            androidx.compose.foundation.layout.d_2.l(modifier, largeSpacing),
                            e4.r_2.Y(R.string.stats_label_team, composer),
                            0,
                            composer,
                            6,
                            4,
                        )
                    } else {
                        composer.U(611450784)
                    }
                    composer.p(false)
                    // The last cell's width is largeTextSize converted with density.s. Its text is
                    // the leader's statName rather than a string resource.
                    StatHeaderCell(
                        androidx.compose.foundation.layout.d_2.l(modifier, density.s(largeTextSize)),
                        leader.statName,
                        6,
                        composer,
                        0,
                        0,
                    )
                } else {
                    composer.N()
                }
            }

            else -> {
                val widgetState = this.primary as GameWidgetState
                val onClick = this.secondary as Function0<*>
                val composer = composerArg as X.n_2
                // The widget is emitted top to bottom: a header row wired to onClick, then the
                // body content given flag and widgetState, then the footer text. This branch reads
                // neither the receiver nor changedArg.
                val modifierCompanion = S1.n_2.a
                val headerPadding = o1.d_2.r0(modifierCompanion, 14f, 3)
                val colorsLocal: X.L0_2 = S1.j.e
                // The header and footer backgrounds both use field c of the colors read from
                // colorsLocal. The body background uses g, and the footer text color uses u.
                val headerBackground = (composer.k(colorsLocal) as Z1.b_2).c
                vc.g_2.o(
                    w5.b_2.y(w5.b_2.D(headerPadding.d(S1.c_2(headerBackground)), 36f)),
                    1,
                    f0.e_2.e(2953372, WidgetHeaderRow(onClick, widgetState), composer),
                    composer,
                    3072,
                    2,
                )
                val bodyModifier: S1.p_2 = a2.n_2(g2.d_2.a)
                val bodyBackground = (composer.k(colorsLocal) as Z1.b_2).g
                // The body content is wrapped through f0.e_2.e with its own key, just as the
                // header row was. Each call also receives the composer.
                f6.u0_2.a(
                    bodyModifier.d(S1.c_2(bodyBackground)),
                    null,
                    f0.e_2.e(-1774198506, WidgetBodyContent(this.flag, 6, widgetState), composer),
                    composer,
                    384,
                    2,
                )
                val footerPadding = o1.d_2.r0(modifierCompanion, 16f, 2)
                val footerBackground = (composer.k(colorsLocal) as Z1.b_2).c
                val footerModifier = w5.b_2.y(footerPadding.d(S1.c_2(footerBackground)))
                val footerText = widgetState.footerText
                // The footer font size is built from the integer 12 through A0.d_2.I.
                val fontSize = A0.d_2.I(12)
                val textColor = (composer.k(colorsLocal) as Z1.b_2).u
                WidgetText(
                    footerText,
                    footerModifier,
                    f2.g_2(textColor, f1.o_2(fontSize), null, f2.c_2(3), 108),
                    0,
                    composer,
                    0,
                    8,
                )
            }
        }
        return Unit
    }
}
