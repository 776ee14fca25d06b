package app.schedule;

import com.selterex.domain.model.game.Game;
import com.selterex.domain.model.schedule.ScheduleWeek;

import continuations.ContinuationImpl;

import coroutines.Continuation;

import app.scores.AppStrings;
import app.scores.AppViewModel;
import data.TeamFavoritesProvider;
import app.scores.TeamLogoResolver;

/**
 * Saves the locals of a suspended GameCardKt.buildGameCard call. Because that method is static,
 * this continuation holds no receiver and is built from the parent continuation alone. Across the
 * suspension it keeps the game, app config, strings, favorites provider, week, logo resolver,
 * eight flags, a saved int and number, and two recap continuations.
 */
public final class ScheduleLoadContinuation extends ContinuationImpl {

    public FilterSet filterSet;

    public Game currentGame;

    public boolean firstFlag;

    public boolean secondFlag;

    public boolean thirdFlag;

    public boolean fourthFlag;

    public boolean fifthFlag;

    public boolean sixthFlag;

    public boolean seventhFlag;

    public boolean eighthFlag;

    /**
     * Saved int local, restored when the call continues.
     */
    public int savedInt;

    public Object result;

    public int label;

    public Game game;

    public Integer savedNumber;

    public AppViewModel appViewModel;

    public AppStrings appStrings;

    public TeamFavoritesProvider teamFavorites;

    public ScheduleWeek scheduleWeek;

    public TeamLogoResolver teamLogoResolver;

    public LoadRecapContinuation firstRecap;

    public LoadRecapContinuation secondRecap;

    public ScheduleLoadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Resumes the static buildGameCard directly, since there is no owning object to call
        // through.
        this.label |= Integer.MIN_VALUE;
        return GameCardKt.buildGameCard(null, null, false, null, null, null, false, null, null, this);
    }
}
