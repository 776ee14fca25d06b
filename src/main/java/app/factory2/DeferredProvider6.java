/*
 * Builds a GameInfoViewModel from the caller's GameStateHolder, nine dependencies read from the
 * app component's providers, and the default coroutine dispatcher.
 */
package app.factory2;

import app.events.AppInfo;
import app.gamedetails.GameInfoViewModel;
import app.repository.ConferenceRepository;
import app.repository.DivisionRepository;
import app.repository.TeamSeasonStatsRepository;
import app.scores.AppStrings;
import app.scores.AppViewModel;
import app.scores.ConnectivityAlerter;
import app.scores.ConnectivityObserver;
import app.scores.GameStateHolder;
import app.scores.TeamLogoResolver;
import kotlinx.coroutines.Dispatchers;

/**
 * Holds one SwitchingProvider, set once in the constructor and never replaced. Makes the Matchup
 * tab's view model for the game the screen holds.
 */
public final class DeferredProvider6 {
    public final SwitchingProvider provider;

    public DeferredProvider6(SwitchingProvider switchingProvider) {
        this.provider = switchingProvider;
    }

    /**
     * Every call runs get() on all nine providers again, so whether two view models share a
     * dependency depends on how each provider is scoped. A provider that yields another type fails
     * its cast with ClassCastException.
     */
    public GameInfoViewModel create(GameStateHolder gameState) {
        // The app component is read through the SwitchingProvider on each call, not kept here.
        AppComponent app = provider.appComponent;
        return new GameInfoViewModel(
                (ConnectivityObserver) app.connectivityObserver.get(),
                (TeamSeasonStatsRepository) app.teamSeasonStatsRepository.get(),
                (ConnectivityAlerter) app.connectivityAlerter.get(),
                (AppViewModel) app.appViewModel.get(),
                (AppStrings) app.appStrings.get(),
                (ConferenceRepository) app.conferenceRepository.get(),
                (DivisionRepository) app.divisionRepository.get(),
                (TeamLogoResolver) app.teamLogoResolver.get(),
                (AppInfo) app.appInfo.get(),
                gameState,
                Dispatchers.getDefault());
    }
}
