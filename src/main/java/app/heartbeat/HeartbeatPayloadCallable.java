/*
 * Does the executor-side work for HeartbeatController. With kind 0 it reads every stored
 * heartbeat, calls flush on the storage, and returns a JSON document with a heartbeats array and
 * version "2", gzipped and then Base64-encoded into a string. Any other kind stores one heartbeat
 * with the current time in milliseconds and the user agent from the SDK provider. Both branches
 * lock on the controller, so a read and a store on it never interleave.
 */
package app.heartbeat;

import android.util.Base64OutputStream;

import G6.UserAgentRegistry;

import m3.HeartbeatStorage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatPayloadCallable
implements Callable {
    public final int kind;
    public final HeartbeatController store;

    public HeartbeatPayloadCallable(HeartbeatController heartbeatController, int kind) {
        this.kind = kind;
        this.store = heartbeatController;
    }

    // kind 0 builds the compressed heartbeat payload, otherwise a heartbeat is stored
    @Override
    public final Object call() throws IOException, JSONException {
        HeartbeatController heartbeatController;
        switch (this.kind) {
            case 0: {
                heartbeatController = this.store;
                // Reading and flushing happen under one lock, so no heartbeat can be stored
                // between them.
                synchronized (heartbeatController) {
                    HeartbeatStorage storage = (HeartbeatStorage) heartbeatController.storage.get();
                    ArrayList entries = storage.getHeartbeats();
                    storage.flush();
                    JSONArray heartbeats = new JSONArray();
                    for (int i = 0; i < entries.size(); i++) {
                        HeartbeatEntry heartbeatEntry = (HeartbeatEntry) entries.get(i);
                        JSONObject entryJson = new JSONObject();
                        entryJson.put("agent", heartbeatEntry.agent);
                        // Each entry becomes an object with agent and dates, the dates as an
                        // array; an entry with two dates gives a two-element array.
                        entryJson.put("dates", new JSONArray(heartbeatEntry.dates));
                        heartbeats.put(entryJson);
                    }
                    JSONObject payload = new JSONObject();
                    payload.put("heartbeats", heartbeats);
                    payload.put("version", "2");
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    // 11 = URL_SAFE | NO_WRAP | NO_PADDING
                    try (Base64OutputStream base64Stream = new Base64OutputStream(outputStream, 11);
                         OutputStream gzipStream = new GZIPOutputStream(base64Stream)) {
                        gzipStream.write(payload.toString().getBytes("UTF-8"));
                    }
                    return outputStream.toString("UTF-8");
                }
            }
            default: {
                heartbeatController = this.store;
                synchronized (heartbeatController) {
                    ((HeartbeatStorage) heartbeatController.storage.get()).storeHeartbeat(System.currentTimeMillis(), ((UserAgentRegistry) heartbeatController.sdkStore.get()).getUserAgent());
                }
                // Storing has no value to give back, so the Task's result is null.
                return null;
            }
        }
    }
}
