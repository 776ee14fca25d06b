/*
 * Suspension state for AppConfiguration.addFavoriteTeam, with key, result and label fields.
 */
package app.scores;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationC2 extends ContinuationImpl {
    public String key;
    public Object result;
    public int label;
    public final AppConfiguration configuration;

    public ContinuationC2(AppConfiguration settingsModel, ContinuationImpl continuation) {
        super(continuation);
        this.configuration = settingsModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // On resume the value is stored in result, the top bit of label is set, and
        // addFavoriteTeam is called again with a null string and this continuation.
        return this.configuration.addFavoriteTeam((String) null, this);
    }
}
