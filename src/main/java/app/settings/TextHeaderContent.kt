/*
 * Draws one piece of header text in one of three forms chosen by variant: a SettingsTitle, a
 * TableHeaderText, or an animated top-bar title placed through a B.v_2 receiver. Only the third
 * form reads the receiver. So only that form folds the receiver into changed and tests the wider
 * 0x13 mask; the first two test 0x11.
 */
package app.settings

import app.animation.AnimationLambdas
import app.common.TableHeaderText
import app.schedule.ScheduleSingletons

class TextHeaderContent(
    val text: String,
    val variant: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        receiver: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        val composer = composerArg as X.n_2
        var changed = changedArg as Int
        when (this.variant) {
            0 -> {
                if (composer.K(changed and 1, (changed and 0x11) != 16)) {
                    // The title gets null where the other rows pass a scope-derived value. Its
                    // second argument is 1 rather than the 0 used elsewhere.
                    SettingsTitle(
                        0,
                        1,
                        composer,
                        null,
                        this.text,
                    )
                } else {
                    composer.N()
                }
            }

            1 -> {
                if (composer.K(changed and 1, (changed and 0x11) != 16)) {
                    TableHeaderText(
                        null,
                        this.text,
                        0,
                        null,
                        composer,
                        0,
                        13,
                    )
                    // The U call is closed at once by p(false), with nothing emitted between them.
                    composer.U(1623869570)
                    composer.p(false)
                } else {
                    composer.N()
                }
            }

            else -> {
                val box = receiver as B.v_2
                // As in the other rows, 4 is set when composer.g(box) is true and 2 otherwise.
                // This happens only if neither bit of mask 6 was already set.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.g(box)) 4 else 2)
                }
                if (composer.K(changed and 1, (changed and 0x13) != 18)) {
                    val modifier =
                        box.a(
                            androidx.compose.foundation.layout.d_2.n(
                                androidx.compose.foundation.layout.d_2.c(j0.o_2.b, 1.0f),
                            ),
                            j0.c_2.v,
                        )
                    var transitionSpec = composer.H()
                    // The AnimationLambdas(11) instance is created only when H() yields X.j.a. It
                    // is then stored with f0 and reused on later calls.
                    if (transitionSpec === X.j.a) {
                        transitionSpec = AnimationLambdas(11)
                        composer.f0(transitionSpec)
                    }
                    // Several values go to androidx.compose.animation.a_2.a together: the text,
                    // the modifier placed through box.a with j0.c_2.v, the stored lambda, the
                    // label "ScheduleTopBar" and ScheduleSingletons.topBarTitle.
                    androidx.compose.animation.a_2.a(
                        this.text,
                        modifier,
                        transitionSpec as Function1<*, *>,
                        null,
                        "ScheduleTopBar",
                        null,
                        ScheduleSingletons.topBarTitle,
                        composer,
                        1597824,
                        40,
                    )
                } else {
                    composer.N()
                }
            }
        }
        return Unit
    }
}
