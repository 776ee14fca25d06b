/*
 * Renders one of two settings buttons from a shared state holder. Variant 0 shows the
 * clear-notifications label, and every other variant shows the reset-app label. Each branch builds
 * its ClearNotificationsAction once, keeps it through the composer, and passes it to
 * SettingsButton together with the label.
 */
package app.settings

import app.alarm.notify.ClearNotificationsAction
import com.sports.schedules.football.ncaa.R

class ClearAndResetItems(
    val state: X.W_2,
    val variant: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        scope: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        val composer = composerArg as X.n_2
        val changed = changedArg as Int
        // With changed = 16, changed and 0x11 is 16, so the second argument to K is false. With 17
        // the mask gives 17, so that argument is true.
        if (composer.K(changed and 1, (changed and 0x11) != 16)) {
            when (variant) {
                0 -> {
                    var onClick = composer.H()
                    // The action is built only when composer.H() returns the X.j.a marker, and it
                    // is then handed to composer.f0. On later calls the object returned by H is
                    // reused.
                    if (onClick === X.j.a) {
                        onClick = ClearNotificationsAction(state, 5)
                        composer.f0(onClick)
                    }
                    SettingsButton(
                        androidx.compose.foundation.a_2
                            .e(
                                j0.o_2.b,
                                null,
                                onClick as () -> Unit,
                                7,
                            ),
                        e4.r_2.Y(R.string.pref_clear_notifications, composer),
                        composer,
                        0,
                    )
                }

                else -> {
                    var onClick = composer.H()
                    if (onClick === X.j.a) {
                        // This is the same pattern with code 4. Any variant other than 0 lands
                        // here, so it shows the reset-app label.
                        onClick = ClearNotificationsAction(state, 4)
                        composer.f0(onClick)
                    }
                    SettingsButton(
                        androidx.compose.foundation.a_2
                            .e(
                                j0.o_2.b,
                                null,
                                onClick as () -> Unit,
                                7,
                            ),
                        e4.r_2.Y(R.string.pref_reset_app, composer),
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
