/*
 * Handles the result of an app update check for AppUpdateObserver, choosing by $Kind between the
 * first check and the check made on resume. Kind 0 logs the unknown and not-available cases and
 * starts an update when one is available; any other kind finishes a downloaded flexible update or
 * restarts an immediate one already in progress. A non-null pending intent for an update type is
 * taken as that type being available.
 */
package app.scores;

import android.app.PendingIntent;
import app.superfan.SuperfanHelpers;
import appupdate.AppUpdateInfo;
import appupdate.AppUpdateOptions;
import functions.Function1;
import stdlib.Unit;

public final class AppUpdateCheckHandler implements Function1 {
    public final int $Kind;
    public final AppUpdateObserver owner;

    public AppUpdateCheckHandler(AppUpdateObserver owner, int kind) {
        this.$Kind = kind;
        this.owner = owner;
    }

    public final void invoke(AppUpdateInfo p1) {
        AppUpdateObserver this$0 = this.owner;

        switch (this.$Kind) {
            case 0:
                int updateAvailability = p1.updateAvailability;
                // Availability values other than 0, 1 and 2 fall through with no action.
                switch (updateAvailability) {
                    case 0: {
                        SuperfanHelpers.logInfo(SuperfanHelpers.loggerFor(this$0), "checkAppUpdate, UpdateAvailability.UNKNOWN", false);
                        break;
                    }

                    case 1: {
                        SuperfanHelpers.logInfo(SuperfanHelpers.loggerFor(this$0), "checkAppUpdate, UpdateAvailability.UPDATE_NOT_AVAILABLE", false);
                        break;
                    }

                    case 2: {
                        // Prefer an immediate update, fall back to a flexible one
                        if ((p1.getPendingIntent(AppUpdateOptions.defaultOptions(1))) != null) {
                            this$0.startUpdate(p1, 1);
                        } else if ((p1.getPendingIntent(AppUpdateOptions.defaultOptions(0))) != null) {
                            this$0.startUpdate(p1, 0);
                        }
                    }
                }
                break;

            // Resume path. The branches are exclusive: when a flexible intent exists but the
            // download is not finished, the immediate case is not tried.
            default:
                PendingIntent pendingIntent = p1.getPendingIntent(AppUpdateOptions.defaultOptions(0));
                if (pendingIntent != null) {
                    // 11: the flexible update has been downloaded
                    if (p1.installStatus == 11) {
                        SuperfanHelpers.logInfo(SuperfanHelpers.loggerFor(this$0), "checkAppUpdateOnResume, app downloaded", false);
                        this$0.completeFlexibleUpdate();
                    }
                } else {
                    pendingIntent = p1.getPendingIntent(AppUpdateOptions.defaultOptions(1));
                    // Availability 3 marks an immediate update already in progress, which is
                    // started again with type 1.
                    if (pendingIntent != null && p1.updateAvailability == 3) {
                        SuperfanHelpers.logInfo(SuperfanHelpers.loggerFor(this$0), "checkAppUpdateOnResume, UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS", false);
                        this$0.startUpdate(p1, 1);
                    }
                }
        }
    }

    /**
     * Generic entry point: casts its argument to AppUpdateInfo, so any other type throws
     * ClassCastException, and always returns Unit.
     */
    @Override
    public final Object invoke(Object p1) {
        this.invoke((AppUpdateInfo) p1);
        return Unit.INSTANCE;
    }

}
