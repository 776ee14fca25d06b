/*
 * Turns a Function1 and a PlayerLink into a no-argument Function0, so that a caller can run the
 * action later without holding the link itself.
 */
package app.ui.lambda;

import a9.PlayerLink;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

// Calls the captured callback with the captured link.
public final class ThunkCall implements Function0 {
  /**
   * Every kind value leads to the same call of action with link.
   */
  public final int kind;
  public final Function1 action;
  public final PlayerLink link;

  public ThunkCall(Function1 action, PlayerLink link, int kind) {
    this.kind = (int) kind;
    this.action = (Function1) action;
    this.link = (PlayerLink) link;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
    case 0: {
      // Whatever action returns is discarded, and Unit.INSTANCE is returned in its place.
      action.invoke((PlayerLink) link);
      return Unit.INSTANCE;
    }
    default: {
      action.invoke((PlayerLink) link);
      return Unit.INSTANCE;
    }
    }
  }
}
