package app.factory2;

import app.lines.ui.GameOddsViewModel;
import app.repository.GameDetailsRepository;
import app.repository.TeamRepository;
import app.scores.AppStrings;
import app.scores.GameStateHolder;

/**
 * Wraps a single SwitchingProvider, fixed at construction. Makes the Odds tab's view model for the
 * game the screen holds.
 */
public final class DeferredProvider7 {
    public final SwitchingProvider provider;

    public DeferredProvider7(SwitchingProvider switchingProvider) {
        this.provider = switchingProvider;
    }

    public GameOddsViewModel create(GameStateHolder gameState) {
        AppComponent app = provider.appComponent;
        return new GameOddsViewModel(
                gameState,
                (GameDetailsRepository) app.gameDetailsRepository.get(),
                (TeamRepository) app.teamRepository.get(),
                (AppStrings) app.appStrings.get());
    }
}
