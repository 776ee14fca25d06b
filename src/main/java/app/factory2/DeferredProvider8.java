package app.factory2;

import app.baseball.players.GamePlaysViewModel;
import app.events.AppInfo;
import app.scores.AppViewModel;
import app.scores.GameStateHolder;
import app.scores.TeamLogoResolver;
import kotlinx.coroutines.Dispatchers;

/**
 * Holds one SwitchingProvider, set once in the constructor and never replaced. Makes the Plays
 * tab's view model for the game the screen holds.
 */
public final class DeferredProvider8 {
    public final SwitchingProvider provider;

    public DeferredProvider8(SwitchingProvider switchingProvider) {
        this.provider = switchingProvider;
    }

    public GamePlaysViewModel create(GameStateHolder gameState) {
        AppComponent app = provider.appComponent;
        return new GamePlaysViewModel(
                gameState,
                (AppViewModel) app.appViewModel.get(),
                (TeamLogoResolver) app.teamLogoResolver.get(),
                (AppInfo) app.appInfo.get(),
                Dispatchers.getDefault());
    }
}
