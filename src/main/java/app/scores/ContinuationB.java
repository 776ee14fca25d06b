/*
 * Suspension state for the device-info lookup on DeviceDiagnostics: resuming stores the value and
 * calls getDeviceInfo again with this object.
 */
package app.scores;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationB extends ContinuationImpl {
    public Object result;
    public int label;
    public final DeviceDiagnostics diagnostics;

    public ContinuationB(DeviceDiagnostics deviceDiagnostics, ContinuationImpl continuation) {
        super(continuation);
        this.diagnostics = deviceDiagnostics;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label marks this object as a resumed call for the function that
        // is called again.
        this.label |= Integer.MIN_VALUE;
        Object deviceInfo = this.diagnostics.getDeviceInfo(this);
        // The suspended marker is returned unchanged, and any finished value is wrapped in a
        // Result.
        if (deviceInfo == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return deviceInfo;
        }
        return new Result(deviceInfo);
    }
}
