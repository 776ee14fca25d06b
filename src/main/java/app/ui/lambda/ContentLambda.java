/*
 * Replays one of three composable calls, chosen by the kind that each constructor fixes: 0 for a
 * LeaderEntry row, 2 for a Play2 row and 1 for the home screen. The shared fields model, handler
 * and extra change type with kind, so invoke casts them back in each branch. The two row branches
 * pass the constant 1 to b_2.B. The kind 1 branch reads the collected ScreenState, the orientation
 * and the theme colours from the composition, then builds a padded modifier and fills three slots
 * of c0_2.a.
 */
package app.ui.lambda;

import B.s0_2;
import B.u0_2;
import B.w0_2;

import B3.F_2;

import U.c0_2;
import U.o0_2;

import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.alarm.notify.NotificationLambda;

import app.navigation.screens.FetchContinuation;

import app.bririro2.HomeViewModel;

import app.ui.support.UiUtils;

import app.baseball.players.Play2;

import j0.o_2;
import j0.r_2;

import cards.PlayerCards;

import bririro.LeaderEntry;

import team.screen.ScreenState;

import theme.AppTheme;
import theme.ThemeColors;

import unnamed.MainScaffoldContent;

import java.util.WeakHashMap;

import X.b_2;
import X.n_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Restart lambdas for the leader and play rows; kind 1 draws the main scaffold.
public final class ContentLambda implements Function2 {
  public final int kind;
  /**
   * Holds a LeaderEntry, a Play2 or a HomeViewModel, depending on kind.
   */
  public final Object model;
  public final boolean selected;
  public final boolean expanded;
  /**
   * handler is a Function1 for the row kinds and an F_2 for kind 1, while extra is a Function1, an
   * r_2 or an o0_2 for kinds 0, 2 and 1 respectively.
   */
  public final Object handler;
  public final Object extra;

  public ContentLambda(LeaderEntry model, boolean selected, boolean expanded, Function1 handler, Function1 extra, int changed) {
    this.kind = (int) 0;
    this.model = (Object) model;
    this.selected = (boolean) selected;
    this.expanded = (boolean) expanded;
    this.handler = (Object) handler;
    this.extra = (Object) extra;
  }

  public ContentLambda(Play2 model, boolean selected, r_2 extra, boolean expanded, Function1 handler, int changed) {
    this.kind = (int) 2;
    this.model = (Object) model;
    this.selected = (boolean) selected;
    this.extra = (Object) extra;
    this.expanded = (boolean) expanded;
    this.handler = (Object) handler;
  }

  /**
   * This overload takes no changed value, because the kind 1 branch reads its flags from p2 when
   * it is invoked.
   */
  public ContentLambda(HomeViewModel model, boolean selected, F_2 handler, o0_2 extra, boolean expanded) {
    this.kind = (int) 1;
    this.model = (Object) model;
    this.selected = (boolean) selected;
    this.handler = (Object) handler;
    this.extra = (Object) extra;
    this.expanded = (boolean) expanded;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    switch (kind) {
    case 0: {
      RosterComposablesKt.showRosterEntry(
          (LeaderEntry) model, selected, expanded, (Function1) handler, (Function1) extra, (n_2) p1, b_2.B(1));
      return Unit.INSTANCE;
    }
    case 1: {
      HomeViewModel viewModel = (HomeViewModel) model;
      F_2 navController = (F_2) handler;
      o0_2 hostState = (o0_2) extra;
      n_2 composer = (n_2) p1;
      int changed = (int) p2;
      // The body runs only when K returns true for the low bit of p2 and for whether its two low
      // bits are not 2, and N is called otherwise.
      if (composer.K(changed & 1, (changed & 3) != 2)) {
        // The state is read again from the collected tipState on every pass through this branch,
        // and the 0 is the flags argument of rememberCollectedState.
        ScreenState state = (ScreenState) UiUtils.rememberCollectedState(viewModel.tipState, composer, 0).getValue();
        // Compared with 2 below, which is Configuration.ORIENTATION_LANDSCAPE in the Android SDK.
        int orientation = ((Configuration) composer.k(AndroidCompositionLocals_androidKt.a)).orientation;
        // For kind 1, the selected field is reused as the flag that drops the end insets.
        boolean skipEndInsets = selected;
        r_2 modifier = o_2.b;
        // In landscape the content is padded by the start insets, and also by the end insets unless skipped.
        if (orientation == 2) {
          // Every U call on this path is followed by exactly one p(false), even where nothing
          // happens between them, as in the skip branch and the portrait branch.
          composer.U(1627434270);
          WeakHashMap insetsCache = s0_2.u;
          B.d_2 startInsets = B.e_2.e(composer).b;
          H0.h_2 insetsSide = w0_2.a;
          // startPadded is built from the still-plain modifier, so it starts a chain separate from
          // the one that carries the end insets.
          r_2 startPadded = j0.a_2.a(modifier, new u0_2(startInsets, 1));
          if (skipEndInsets) {
            composer.U(1627437719);
            composer.p(false);
          } else {
            composer.U(1627439871);
            B.d_2 endInsets = B.e_2.e(composer).e;
            modifier = j0.a_2.a(modifier, new u0_2(endInsets, 1));
            composer.p(false);
          }
          // In landscape without skipping, this gives start padding followed by end padding; with
          // skipping, it gives start padding on the plain o_2.b. In portrait, the plain modifier
          // is kept.
          modifier = startPadded.d(modifier);
          composer.p(false);
        } else {
          composer.U(1627445527);
          composer.p(false);
        }
        // The scaffold's container colour is the surface value of the theme colours taken from the
        // composition.
        long containerColor = ((ThemeColors) composer.k(AppTheme.LocalColors)).surface.value;
        // Three slots are built with f0.e_2.e: FetchContinuation over the view model, the state
        // and the F_2 with tag 3; NotificationLambda over hostState with tag 13; and the main
        // scaffold content given skipEndInsets, expanded, the F_2 and the view model.
        c0_2.a(modifier, f0.e_2.e(-1626419253, new FetchContinuation(viewModel, state, navController, 3), composer), null,
            f0.e_2.e(1300087433, new NotificationLambda(hostState, 13), composer), null, 0, 0L, containerColor, null,
            f0.e_2.e(1315572256, new MainScaffoldContent(skipEndInsets, expanded, navController, viewModel), composer), composer, 805309488);
      } else {
        composer.N();
      }
      return Unit.INSTANCE;
    }
    default: {
      // Kind 2 stores its r_2 in extra, so it is read from there and passed as the third argument
      // of showPlayRow.
      r_2 modifier = (r_2) extra;
      PlayerCards.showPlayRow(
          (Play2) model, selected, modifier, expanded, (Function1) handler, (n_2) p1, b_2.B(1));
      return Unit.INSTANCE;
    }
    }
  }
}
