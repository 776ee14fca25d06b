/*
 * Replays one of three small composables that take a value and a colour: kind 0 calls
 * showSubtitleText, kind 1 calls showCaptionText and any other kind calls ColorDot. The
 * four-argument constructor takes kind from its caller along with a String value, while the
 * three-argument constructor fixes kind 2 with a p_2 value, so ColorDot receives the type it is
 * cast to.
 */
package app.ui.lambda;

import app.settings.SettingsScreenKt;

import q0.p_2;

import X.b_2;
import X.n_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class TextValueLambda implements Function2 {
  public final int kind;
  /**
   * Passed on without change in all three branches.
   */
  public final long color;
  public final Object value;

  /**
   * Only kinds 0 and 1 suit a String value, because any other kind sends it to the default branch,
   * whose cast to p_2 then throws ClassCastException.
   */
  public TextValueLambda(int changed, int kind, String value, long color) {
    this.kind = (int) kind;
    this.value = (Object) value;
    this.color = (long) color;
  }

  public TextValueLambda(long color, p_2 value, int changed) {
    this.kind = (int) 2;
    this.color = (long) color;
    this.value = (Object) value;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
    case 0: {
      RosterComposablesKt.showSubtitleText(
          (String) value, color, (n_2) p1, b_2.B(1));
      return Unit.INSTANCE;
    }
    case 1: {
      RosterComposablesKt.showCaptionText(
          (String) value, color, (n_2) p1, b_2.B(1));
      return Unit.INSTANCE;
    }
    default: {
      SettingsScreenKt.ColorDot(
          color, (p_2) value, (n_2) p1, b_2.B(1));
      return Unit.INSTANCE;
    }
    }
  }
}
