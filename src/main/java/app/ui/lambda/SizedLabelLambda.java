/*
 * Stores the team id, size and abbreviation for one showTeamLogo call and repeats that call each
 * time the Function2 is invoked, casting p1 to n_2 and passing the constant 1 through b_2.B.
 */
package app.ui.lambda;

import X.b_2;
import X.n_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

// Restart lambda for the team logo composable.
public final class SizedLabelLambda implements Function2 {
  /**
   * A boxed Integer, so a null id is stored and passed on as it is.
   */
  public final Integer teamId;
  public final float size;
  public final String abbreviation;

  public SizedLabelLambda(Integer teamId, float size, String abbreviation, int changed) {
    this.teamId = (Integer) teamId;
    this.size = (float) size;
    this.abbreviation = (String) abbreviation;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    RosterComposablesKt.showTeamLogo(
        teamId, size, abbreviation, (n_2) p1, b_2.B(1));
    return Unit.INSTANCE;
  }
}
