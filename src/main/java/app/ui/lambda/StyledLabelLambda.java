/*
 * Captures the modifier, text, font size and flags of one showLabelText call and replays that call
 * each time it is invoked, casting p1 to n_2.
 */
package app.ui.lambda;

import j0.r_2;

import X.b_2;
import X.n_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

// Restart lambda for the label text composable.
public final class StyledLabelLambda implements Function2 {
  public final r_2 modifier;
  public final String text;
  public final int fontSize;
  public final int changed;
  public final int defaults;

  public StyledLabelLambda(r_2 modifier, String text, int fontSize, int changed, int defaults) {
    this.modifier = (r_2) modifier;
    this.text = (String) text;
    this.fontSize = (int) fontSize;
    this.changed = (int) changed;
    this.defaults = (int) defaults;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    // changed reaches b_2.B with its low bit set, so 2 becomes 3, while defaults is passed last
    // without change.
    RosterComposablesKt.showLabelText(
        modifier, text, fontSize, (n_2) p1, b_2.B(changed | 1), defaults);
    return Unit.INSTANCE;
  }
}
