/*
 * Forwards one Function2 call to one of six composable functions, picked by the kind fixed at
 * construction. Every branch casts p1 to n_2 and casts heap to the single captured object its
 * target needs. Kinds 0 and 1 hand arg1 on directly, while the other kinds send it through b_2.B
 * with its low bit set. Every branch returns Unit.INSTANCE.
 */
package app.lambda.dispatch;

import X.b_2;
import X.n_2;

import lifecycle.PauseResumeObserver;

import f0.d_2;

import kotlin.Unit;

import j0.r_2;

import teams.TeamUiState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import lists.ListBuilder;

import ranks.RankFormatter;

import app.draft.Pick;

import app.draft.PickComposables;

import app.ui.topbar.TopBarActions;

// Restart lambda shared by several composables: kind picks the target, arg1 is
// passed on as a plain value (kinds 0 and 1) or as the changed flags (the rest).
public final class DispatchLambda implements Function2 {
  /**
   * Values 0 to 4 each reach a fixed target, and any other value, such as 5 or -1, reaches the
   * PickItem call.
   */
  public final int kind;
  public final int arg1;
  /**
   * Must have the type that the chosen branch casts it to, for example a Pick for the default
   * branch, or invoke throws ClassCastException.
   */
  public final Object heap;

  /**
   * kindTag is the third argument here but the second in the three-argument overload below, so a
   * caller must use the overload that matches its argument order.
   */
  public DispatchLambda(int arg1, int arg2, int kindTag, Object heap) {
    this.kind = (int) kindTag;
    this.arg1 = (int) arg1;
    this.heap = (Object) heap;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
    case 0: {
      ListBuilder.Item(
          arg1, b_2.B(1),
          (n_2) p1,
          (r_2) heap);
      return Unit.INSTANCE;
    }
    case 1: {
      // Kind 1 passes arg1 as the first argument of Section and always gives b_2.B the fixed value
      // 49, whatever arg1 is.
      TeamUiState.Section(
          arg1, (d_2) heap,
          (n_2) p1,
          b_2.B(49));
      return Unit.INSTANCE;
    }
    case 2: {
      // From kind 2 on, arg1 | 1 sets the lowest bit before b_2.B, so 6 becomes 7 and 7 stays 7.
      TopBarActions.ActionButton(
          (Function0) heap,
          (n_2) p1,
          b_2.B(arg1 | 1));
      return Unit.INSTANCE;
    }
    case 3: {
      RankFormatter.observeLifecycle(
          (androidx.lifecycle.f_2) heap,
          (n_2) p1,
          b_2.B(arg1 | 1));
      return Unit.INSTANCE;
    }
    case 4: {
      RankFormatter.observePauseResume(
          (PauseResumeObserver) heap,
          (n_2) p1,
          b_2.B(arg1 | 1));
      return Unit.INSTANCE;
    }
    default: {
      PickComposables.PickItem(
          (Pick) heap,
          (n_2) p1,
          b_2.B(arg1 | 1));
      return Unit.INSTANCE;
    }
    }
  }

  public DispatchLambda(int arg1, int kindTag, Object heap) {
    this.kind = kindTag;
    this.heap = heap;
    this.arg1 = arg1;
  }
}
