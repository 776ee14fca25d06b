/*
 * Holds the arguments of one player-row call and replays that call when the object is invoked as a
 * Function2, casting p1 to n_2. Each constructor fixes kind through its parameter types: the
 * BatterRow overload sets 1 and the StatRow overload sets 0. As a result, row and sparkline always
 * have the types that the matching branch casts them back to.
 */
package app.ui.lambda;

import bririro.StatRow;

import app.baseball.players.BatterRow;

import cards.PlayerCards;

import f0.d_2;

import kotlin.Function;
import kotlin.Unit;

import X.b_2;
import X.n_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart lambda for a player row; kind 0 draws a stat row, kind 1 a batter row.
public final class ConditionalLambda implements Function2 {
  public final int kind;
  public final Object row;
  public final boolean isActive;
  public final boolean isStar;
  public final Function1 onClick;
  /**
   * Declared as Function because the StatRow path stores a Function1 and the BatterRow path stores
   * a d_2, and invoke casts it back according to kind.
   */
  public final Function sparkline;
  /**
   * Passed on as changed | 1, so 8 becomes 9 and 9 stays 9.
   */
  public final int changed;

  /**
   * isStar comes last in this overload but third in the StatRow overload, although both store it
   * into the same field.
   */
  public ConditionalLambda(BatterRow row, boolean isActive, Function1 onClick, d_2 sparkline, boolean isStar, int changed) {
    this.kind = (int) 1;
    this.row = (Object) row;
    this.isActive = isActive;
    this.onClick = onClick;
    this.sparkline = sparkline;
    this.isStar = isStar;
    this.changed = changed;
  }

  public ConditionalLambda(StatRow row, boolean isActive, boolean isStar, Function1 onClick, Function1 sparkline, int changed) {
    this.kind = (int) 0;
    this.row = (Object) row;
    this.isActive = isActive;
    this.isStar = isStar;
    this.onClick = onClick;
    this.sparkline = sparkline;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
    case 0: {
      RosterComposablesKt.showPlayerRow(
          (StatRow) row, isActive, isStar, onClick, (Function1) sparkline, (n_2) p1, b_2.B(changed | 1));
      return Unit.INSTANCE;
    }
    default: {
      // Arguments follow the order of renderBatterRow, with isStar placed after sparkline, unlike
      // the showPlayerRow call above.
      PlayerCards.renderBatterRow(
          (BatterRow) row, isActive, onClick, (d_2) sparkline, isStar, (n_2) p1, b_2.B(changed | 1));
      return Unit.INSTANCE;
    }
    }
  }
}
