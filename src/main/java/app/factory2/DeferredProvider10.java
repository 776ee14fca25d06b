package app.factory2;

import app.boxscore.GameDetailViewModel;
import app.events.AppInfo;
import app.repository.LegendsRepository;
import app.scores.AppStrings;
import app.scores.AppViewModel;
import app.scores.GameStateHolder;
import app.scores.ThemeStateHolder;
import kotlinx.coroutines.Dispatchers;

/**
 * Holds one SwitchingProvider, set once in the constructor and never replaced. Makes the box
 * score's (GameStats tab's) view model for the game the screen holds.
 */
public final class DeferredProvider10 {
    public final SwitchingProvider provider;

    public DeferredProvider10(SwitchingProvider switchingProvider) {
        this.provider = switchingProvider;
    }

    public GameDetailViewModel create(GameStateHolder gameState) {
        AppComponent app = provider.appComponent;
        return new GameDetailViewModel(
                gameState,
                (AppViewModel) app.appViewModel.get(),
                (AppStrings) app.appStrings.get(),
                (AppInfo) app.appInfo.get(),
                (ThemeStateHolder) app.themeStateHolder.get(),
                (LegendsRepository) app.legendsRepository.get(),
                Dispatchers.getDefault());
    }
}
