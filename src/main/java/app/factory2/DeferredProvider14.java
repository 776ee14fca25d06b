package app.factory2;

import app.events.AppInfo;
import app.repository.TeamRepository;
import app.scores.AppViewModel;
import app.scores.GameStateHolder;
import app.scores.TeamLogoResolver;
import kotlinx.coroutines.Dispatchers;
import recap.RecapViewModel;

/**
 * Holds one SwitchingProvider, set once in the constructor and never replaced. Makes the Recap
 * tab's view model for the game the screen holds.
 */
public final class DeferredProvider14 {
    public final SwitchingProvider provider;

    public DeferredProvider14(SwitchingProvider switchingProvider) {
        this.provider = switchingProvider;
    }

    public RecapViewModel create(GameStateHolder gameState) {
        AppComponent app = provider.appComponent;
        return new RecapViewModel(
                gameState,
                (AppViewModel) app.appViewModel.get(),
                (TeamLogoResolver) app.teamLogoResolver.get(),
                (TeamRepository) app.teamRepository.get(),
                (AppInfo) app.appInfo.get(),
                Dispatchers.getDefault());
    }
}
