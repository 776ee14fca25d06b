/*
 * Supplier that fetches a system object from the diagnostics context, chosen by kind.
 */
package app.scores;

import android.app.ActivityManager;
import kotlin.jvm.functions.Function0;

public final class ContextServiceSupplier implements Function0 {
    public final int kind;
    public final DeviceDiagnostics diagnostics;

    public ContextServiceSupplier(DeviceDiagnostics deviceDiagnostics, int kind) {
        this.kind = kind;
        this.diagnostics = deviceDiagnostics;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 looks up the activity service and returns null if the result is not an
                // ActivityManager, rather than failing the cast. Every other kind returns the
                // display metrics of the context resources.
                Object systemService = this.diagnostics.context.getSystemService("activity");
                if (systemService instanceof ActivityManager) {
                    return (ActivityManager) systemService;
                }
                return null;
            default:
                return this.diagnostics.context.getResources().getDisplayMetrics();
        }
    }
}
