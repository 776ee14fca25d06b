/*
 * Tracks foreground state in one static instance and, on each switch from hidden to visible,
 * records the time and forwards it to the active sessions in AdSessionStore. The static block
 * wires the ticker and a VisibilityListener before instance is published.
 */
package app.omid;

import adsession.SessionEntry;
import clock.Ticker;
import adpublisher.WebAdSession;
import omidcore.VisibilityListener;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;

public final class ForegroundTracker implements FetchScheduleContinuation {
    public static final ForegroundTracker instance;
    public Ticker timeSource;
    public Date visibleSince;
    public boolean sessionsActive;
    public VisibilityListener dispatcher;
    public boolean visible;

    static {
        VisibilityListener dispatcher = new VisibilityListener(1);
        ForegroundTracker tracker = new ForegroundTracker();
        tracker.timeSource = new Ticker(13);
        tracker.dispatcher = dispatcher;
        instance = tracker;
    }

    // Pushes the new foreground time to every active session when the app becomes visible.
    @Override
    public final void updateVisibility(boolean v) {
        // Only a false-to-true transition does work; repeated true calls and hides just update
        // visible below.
        if (!visible && v) {
            timeSource.getClass();
            Date now = new Date();
            Date visibleSince = this.visibleSince;
            // visibleSince only moves forward: if the clock reads earlier than the stored time,
            // the stored time is kept and no session is told.
            if (visibleSince == null || now.after(visibleSince)) {
                this.visibleSince = now;
                if (sessionsActive) {
                    for (Iterator iterator = Collections.unmodifiableCollection(AdSessionStore.instance.activeSessions).iterator(); iterator.hasNext();) {
                        SessionEntry entry = (SessionEntry) iterator.next();
                        WebAdSession adSession = entry.adSession;
                        Date since = this.visibleSince;
                        // Each session gets its own copy, so changing it cannot alter the shared
                        // visibleSince.
                        adSession.setVisibleSince(since != null ? (Date) since.clone() : null);
                    }
                }
            }
        }

        // Set on every call, hides included, so the next true after a false counts as a new
        // transition.
        visible = v;
    }
}
