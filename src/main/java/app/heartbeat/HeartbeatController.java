/*
 * Records and reads heartbeats through a StorageProvider made from the context and name. Both
 * operations first call ConsentUtils.isSupported(context), then run a HeartbeatPayloadCallable on
 * the given executor: kind 1 stores one heartbeat and kind 0 builds the encoded payload. The
 * callable locks on this controller, so work queued for the same controller doesn't overlap.
 */
package app.heartbeat;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Set;
import java.util.concurrent.Executor;

import n.ConsentUtils;

import Q5.StorageProvider;

import x6.SdkProvider;

public final class HeartbeatController
implements HeartbeatReader, HeartbeatRecorder {
    public final Context context;
    /**
     * Only its size is read here: an empty set turns recording off.
     */
    public final Set enabledKeys;
    public final Executor executor;
    public final SdkProvider sdkStore;
    public final StorageProvider storage;

    public HeartbeatController(Context context, String name, Set set, SdkProvider sdkProvider, Executor executor) {
        StorageProvider storageProvider = new StorageProvider(context, name);
        this.storage = storageProvider;
        this.enabledKeys = set;
        this.executor = executor;
        this.sdkStore = sdkProvider;
        this.context = context;
    }

    public final Task readHeartbeatsAsync() {
        boolean supported = ConsentUtils.isSupported(this.context);
        if (!supported) {
            // Unsupported contexts get an already-completed Task holding an empty string, and
            // storage isn't touched.
            return Tasks.forResult("");
        }
        HeartbeatPayloadCallable heartbeatPayloadCallable = new HeartbeatPayloadCallable(this, 0);
        Task task = Tasks.call(this.executor, heartbeatPayloadCallable);
        return task;
    }

    public final void recordHeartbeat() {
        int size = this.enabledKeys.size();
        // This check runs before the support check, so an empty set skips both.
        if (size <= 0) {
            Tasks.forResult(null);
            return;
        }
        boolean supported = ConsentUtils.isSupported(this.context);
        if (!supported) {
            Tasks.forResult(null);
            return;
        }
        HeartbeatPayloadCallable heartbeatPayloadCallable = new HeartbeatPayloadCallable(this, 1);
        // The Task isn't returned, so the caller neither waits for the write nor sees a failure.
        Tasks.call(this.executor, heartbeatPayloadCallable);
    }
}
