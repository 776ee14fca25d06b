/*
 * Draws a settings row with a title, a subtitle, and an options icon that sits beside a dropdown
 * of choices. The expanded holder drives the menu. Its value decides whether the menu is shown,
 * and the dismiss action is built from it once. The menu content, a ToggleRowContent, gets
 * options, onSelect and the same holder.
 */
package app.settings

import app.alarm.notify.ClearNotificationsAction
import app.alarm.notify.ToggleRowContent
import app.common.optionsIcon
import app.theme.AppColors
import app.theme.LocalAppColors
import com.sports.schedules.football.ncaa.R

class ToggleRowItem(
    val title: String,
    val subtitle: String,
    val expanded: X.W_2,
    val options: Ob.b_2,
    val onSelect: Function1<*, *>,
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
        // Only a value whose 0x13 bits equal 18 makes the second argument to K false. For example,
        // 2 gives 2 and 22 gives 18.
        if (composer.K(changed and 1, (changed and 0x13) != 18)) {
            val modifier = j0.o_2.b
            SettingsTitle(
                0,
                0,
                composer,
                B.j0_2.c(scope, modifier, 1.0f),
                this.title,
            )
            SettingsSubtitle(null, this.subtitle, composer, 0)

            // Box holding the options icon and its dropdown menu
            val measurePolicy = B.r_2.d(j0.c_2.a, false)
            val keyHash = composer.P_2
            val localMap = composer.m()
            val boxModifier = j0.a_2.c(composer, modifier)
            val nodeFactory = I0.i_2.b
            // Emission runs in a fixed order. Y comes first. Then l(nodeFactory) runs when
            // composer.O is true, or i0() otherwise. The X.b_2.y calls then pass measurePolicy,
            // localMap and boxModifier with their I0.i_2 targets. The icon and menu follow, and
            // the closing p(true) ends the group.
            composer.Y()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.i0()
            }
            X.b_2.y(composer, measurePolicy, I0.i_2.e)
            X.b_2.y(composer, localMap, I0.i_2.d)
            val setKeyHash = I0.i_2.f
            // A0.a_2.l runs only when composer.O is true or when H() differs from keyHash.
            if (composer.O || composer.H() != keyHash) {
                A0.a_2.l(keyHash, composer, keyHash, setKeyHash)
            }
            X.b_2.y(composer, boxModifier, I0.i_2.c)

            val iconModifier = androidx.compose.foundation.layout.d_2.h(modifier, 16f)
            val icon = optionsIcon()
            val colorsLocal = LocalAppColors
            val tint = (composer.k(colorsLocal) as AppColors).content.secondary
            U.E_2.b(icon, e4.r_2.Y(R.string.show_options, composer), iconModifier, tint, composer, 384, 0)

            val menuModifier =
                androidx.compose.foundation.a_2
                    .b(
                        modifier,
                        (composer.k(colorsLocal) as AppColors).background.menu,
                        q0.l_2.a,
                    )
            // packed offset: x = 0, y = 10
            val offset = (0f.toRawBits().toLong() shl 32) or (10f.toRawBits().toLong() and 0xffffffffL)
            val expanded = this.expanded
            val isExpanded = expanded.value as Boolean
            // The dismiss action, ClearNotificationsAction with code 7, is created only when H()
            // yields X.j.a. It is bound to the same expanded holder that the menu reads.
            var onDismiss = composer.H()
            if (onDismiss === X.j.a) {
                onDismiss = ClearNotificationsAction(expanded, 7)
                composer.f0(onDismiss)
            }
            // The menu receives the packed offset. Its upper 32 bits hold x's float bits and its
            // lower 32 bits hold y's, masked with 0xffffffffL so that y cannot spill into x.
            U.e_2.a(
                isExpanded,
                onDismiss as () -> Unit,
                menuModifier,
                offset,
                null,
                null,
                null,
                0L,
                0.0f,
                0.0f,
                f0.e_2.e(-814922378, ToggleRowContent(options, onSelect, expanded, 1), composer),
                composer,
                3120,
                2032,
            )
            composer.p(true)
        } else {
            composer.N()
        }
        return Unit
    }
}
