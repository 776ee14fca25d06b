/*
 * Consent-form load listener that turns each load failure into one severe log line, written
 * through the logger obtained for the app services.
 */
package app.scores;

import app.consent.ConsentFormError;
import app.consent.ConsentFormLoadListener;
import app.logging.LogHelpers;
import java.util.logging.Logger;

public final class ConsentFormErrorLogger implements ConsentFormLoadListener {
    public final AppServices appServices;

    public ConsentFormErrorLogger(AppServices appServices) {
        this.appServices = appServices;
    }

    @Override
    public void onLoadFailure(ConsentFormError error) {
        Logger logger = LogHelpers.loggerFor(this.appServices);
        // A null error is still logged, with both the code and the message shown as null.
        String str = "loadConsentForm error code: " + (error != null ? Integer.valueOf(error.code) : null) + ", " + (error != null ? error.message : null);
        LogHelpers.logSevereMessage(logger, str, false);
    }
}
