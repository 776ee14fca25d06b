package app.factory2;

import app.scoreboard.ui.GameScoresViewModel;
import app.scores.AppStrings;
import app.scores.AppViewModel;
import app.scores.GameStateHolder;
import app.scores.TeamLogoResolver;
import kotlinx.coroutines.Dispatchers;

/**
 * Wraps a single SwitchingProvider, fixed at construction. Makes the Scores tab's view model for
 * the game the screen holds.
 */
public final class DeferredProvider9 {
    public final SwitchingProvider provider;

    public DeferredProvider9(SwitchingProvider switchingProvider) {
        this.provider = switchingProvider;
    }

    public GameScoresViewModel create(GameStateHolder gameState) {
        AppComponent app = provider.appComponent;
        return new GameScoresViewModel(
                gameState,
                (AppStrings) app.appStrings.get(),
                (TeamLogoResolver) app.teamLogoResolver.get(),
                Dispatchers.getDefault(),
                (AppViewModel) app.appViewModel.get());
    }
}
