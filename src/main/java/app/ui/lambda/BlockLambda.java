/*
 * Adapts a captured d_2 block to the Function2 shape. Kind 0 and every kind above 2 pass the block
 * to a wrapper composable, while kinds 1 and 2 invoke it in place. Every branch casts p1 to n_2,
 * and only kinds 1 and 2 read p2, which must then be an Integer.
 */
package app.ui.lambda;

import X.b_2;
import X.n_2;

import app.ui.topbar.TopBarActions;

import f0.d_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

// Wraps a captured composable block; kinds 1 and 2 call the block directly
// unless the composer allows skipping.
public final class BlockLambda implements Function2 {
  public final int kind;
  public final d_2 block;

  public BlockLambda(d_2 block, int kind) {
    this.kind = (int) kind;
    this.block = (d_2) block;
  }

  public BlockLambda(d_2 block, int changed, int kind) {
    this.kind = (int) kind;
    this.block = (d_2) block;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
    case 0: {
      // Kind 0 and the default branch both give b_2.B the fixed value 7 rather than flags taken
      // from p2.
      RosterComposablesKt.showBoxedContent(block, (n_2) p1, b_2.B(7));
      return Unit.INSTANCE;
    }
    case 1: {
      // K receives p2 & 1 and whether the two low bits are not 2, so p2 = 2 gives (0, false) and
      // p2 = 3 gives (1, true). The block is then called with 0 as its second argument.
      if (((n_2) p1).K((int) ((int) p2 & 1), (int) ((int) p2 & 3) != 2)) {
        block.invoke((n_2) p1, (int) 0);
      } else {
        ((n_2) p1).N();
      }
      return Unit.INSTANCE;
    }
    case 2: {
      if (((n_2) p1).K((int) ((int) p2 & 1), (int) ((int) p2 & 3) != 2)) {
        block.invoke((n_2) p1, (int) 0);
      } else {
        ((n_2) p1).N();
      }
      return Unit.INSTANCE;
    }
    default: {
      TopBarActions.ContentColumn(block, (n_2) p1, b_2.B(7));
      return Unit.INSTANCE;
    }
    }
  }
}
