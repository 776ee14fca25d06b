/*
 * Suspension state for AppConfiguration.addFavoriteTeamSynced, with key, result and label fields.
 */
package app.scores;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationD extends ContinuationImpl {
    public String key;
    public Object result;
    public int label;
    public final AppConfiguration configuration;

    public ContinuationD(AppConfiguration settingsModel, ContinuationImpl continuation) {
        super(continuation);
        this.configuration = settingsModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resuming stores the incoming value, sets the top bit of label, then calls
        // addFavoriteTeamSynced again with a null first argument and this object.
        return this.configuration.addFavoriteTeamSynced(null, this);
    }
}
