/*
 * Supplies three content lambdas in one class, chosen by kind. Kind 0 draws a title that animates
 * in and out. Kind 1 draws a score title with the same enter and exit timing. Any other kind fills
 * a bottom sheet. Each branch casts its four untyped arguments to the scope, value, Composer and
 * change flags it expects, so a caller that passes them in another order fails with
 * ClassCastException. Every branch returns Unit.
 */
package app.screens

import animation.AnimatedContentScope
import app.font.FontWeight
import components.Bars
import helpers.TextUnits
import layout.ColumnScope
import material.Texts
import motion.AnimationSpecs
import navigation.BackStackEntry
import runtime.Composer
import sheets.BottomSheetContent
import textstyle.TextAlign
import theme.Palette
import ui.EmptyModifier

class AnimatedContentLambda(private val kind: Int) : (Any?, Any?, Any?, Any?) -> Any? {
  override fun invoke(
    p1: Any?,
    p2: Any?,
    p3: Any?,
    p4: Any?,
  ): Any {
    when (kind) {
      // The title fills the available size, is drawn at 18 sp with an 18 sp line height and Normal
      // weight, and the fourth argument after the style limits it to 2 lines.
      0 -> {
        val animatedContentScope = p1 as AnimatedContentScope
        val title = p2 as String
        val composer = p3 as Composer
        val changed = p4 as Int

        val fillModifier = androidx.compose.foundation.layout.d_2.c(EmptyModifier.INSTANCE, 1.0f)
        // Enter and exit share one 500 ms tween, so a changing title fades both ways at the same
        // pace.
        val enter = androidx.compose.animation.c_2.b(AnimationSpecs.tween(500, 0, null, 6), 2)
        val exit = androidx.compose.animation.c_2.c(AnimationSpecs.tween(500, 0, null, 6), 2)
        val modifier = animatedContentScope.visibilityScope.animateEnterExit(fillModifier, enter, exit)
        val fontWeight = FontWeight.Normal
        val lineHeight = TextUnits.sp(18)
        Texts.text(
          title,
          modifier,
          Palette.titleText,
          TextUnits.sp(18),
          null,
          fontWeight,
          null,
          0L,
          null,
          TextAlign(3),
          lineHeight,
          0,
          false,
          2,
          0,
          null,
          composer,
          ((changed shr 3) and 0xe) or 0x30d80,
          3078,
          121296,
        )
      }

      1 -> {
        val animatedContentScope = p1 as AnimatedContentScope
        // The score text may be null. The call below then shows an empty string, so no branch has
        // to handle a missing value.
        val scoresText = p2 as String?
        val composer = p3 as Composer
        p4 as Int

        val enter = androidx.compose.animation.c_2.b(AnimationSpecs.tween(500, 0, null, 6), 2)
        val exit = androidx.compose.animation.c_2.c(AnimationSpecs.tween(500, 0, null, 6), 2)
        Bars.titleText(
          animatedContentScope.visibilityScope.animateEnterExit(EmptyModifier.INSTANCE, enter, exit),
          scoresText ?: "",
          0,
          composer,
          0,
          4,
        )
      }

      else -> {
        // The scope and back-stack entry are only cast as a type check. The sheet content ignores
        // them and gets just the composer.
        p1 as ColumnScope
        p2 as BackStackEntry
        val composer = p3 as Composer
        p4 as Int
        BottomSheetContent.content(null, composer, 0)
      }
    }
    return Unit
  }
}
