/*
 * Bundles three coroutine bodies over one SettingsViewModel, chosen by a branch number. Branch 0
 * refreshes the time-zone name in the UI state, and branch 1 rebuilds the theme data from the app
 * config's theme. Any other branch only records a theme event with the tracker. On each invoke,
 * create makes a fresh instance with the same branch and runs invokeSuspend on it. The incoming
 * value (a String, a Theme or a y_2) is cast but never stored. The two state branches each copy
 * the current state snapshot and hand the copy to the view model's state flow.
 */
package app.settings;

import app.events.ThemeEvent;
import a.a_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import Rb.y_2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import Ub.k0_2;
import kotlin.jvm.functions.Function2;
import com.selterex.domain.model.theme.Theme;

public final class ThemeUpdateCoroutine extends SuspendLambda implements Function2 {
    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.branch) {
            case 0:
                // Each invoke builds a new instance through create, so repeated calls on one
                // lambda object do not share coroutine state.
                return ((ThemeUpdateCoroutine) create((String) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((ThemeUpdateCoroutine) create((Theme) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((ThemeUpdateCoroutine) create((y_2) p0, (Continuation) p1)).invokeSuspend(Unit.INSTANCE);
        }
    }
    public final int branch;

    /**
     * The arity of 2 passed to super matches the two arguments invoke receives: the value and the
     * continuation.
     */
    public ThemeUpdateCoroutine(SettingsViewModel viewModel, Continuation completion, int branch) {
        super(2, completion);
        this.branch = branch;
        this.viewModel = viewModel;
    }

    /**
     * The value argument is ignored; only the branch and view model carry over into the new
     * instance.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.branch) {
            case 0:
                return new ThemeUpdateCoroutine(viewModel, completion, 0);
            case 1:
                return new ThemeUpdateCoroutine(viewModel, completion, 1);
            default:
                return new ThemeUpdateCoroutine(viewModel, completion, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Unit unit = Unit.INSTANCE;
        SettingsViewModel settingsViewModel = this.viewModel;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.branch) {
            case 0:
                a_2.U($result);
                k0_2 stateFlow = settingsViewModel.state;
                // The state is read from uiState.flow when the body runs, so the copy starts from
                // the latest snapshot and only the time-zone name is computed here.
                SettingsState copy = SettingsState.copy((SettingsState) settingsViewModel.uiState.flow.getValue(), null, null, false, false, false, false, false, false, false, null, null, false, settingsViewModel.currentTimeZoneName(), 32505855);
                stateFlow.getClass();
                stateFlow.j(null, copy);
                return Unit.INSTANCE;
            case 1:
                a_2.U($result);
                k0_2 stateFlow2 = settingsViewModel.state;
                // The theme data is rebuilt from appConfig.theme, not from the Theme passed to
                // invoke, because create drops that value.
                SettingsState copy2 = SettingsState.copy((SettingsState) settingsViewModel.uiState.flow.getValue(), null, settingsViewModel.buildThemeData(settingsViewModel.appConfig.theme), false, false, false, false, false, false, false, null, null, false, null, 33553919);
                stateFlow2.getClass();
                stateFlow2.j(null, copy2);
                return Unit.INSTANCE;
            default:
                a_2.U($result);
                // This branch leaves the state unchanged and only reports ThemeEvent to the
                // tracker.
                settingsViewModel.tracker.track(ThemeEvent.INSTANCE);
                return Unit.INSTANCE;
        }
    }
    public final SettingsViewModel viewModel;
}
