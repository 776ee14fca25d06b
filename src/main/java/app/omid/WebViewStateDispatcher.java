/*
 * Tells each ad web view whether the app is foregrounded or backgrounded, and answers whether any
 * active ad view has window focus. One shared instance of kind 1 is used.
 */
package app.omid;

import adsession.SessionEntry;
import omidcore.VisibilityListener;
import weakref.WeakViewRef;
import adpublisher.WebAdSession;

import android.view.View;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Iterator;

public final class WebViewStateDispatcher extends VisibilityListener {
    public static final WebViewStateDispatcher instance = new WebViewStateDispatcher(1);

    /**
     * Walks every entry in AdSessionStore's sessions, not only the active ones; entries whose web
     * view reference is empty are skipped, the rest get setState with the state word and their
     * session id.
     */
    @Override
    public final void onVisibilityChanged(boolean visible) {
        for (Iterator iterator = Collections.unmodifiableCollection(AdSessionStore.instance.sessions).iterator(); iterator.hasNext();) {
            SessionEntry entry = (SessionEntry) iterator.next();
            WebAdSession adSession = entry.adSession;
            if (((WeakViewRef) adSession.webViewRef).get() != null) {
                String state = visible ? "foregrounded" : "backgrounded";
                WebView webView = adSession.getWebView();
                Object[] args = {state, adSession.sessionId};
                OmidBridge.instance.callOmidMethod(webView, "setState", args);
            }
        }
    }

    /**
     * Returns true at the first active session whose view still exists and has window focus; false
     * when none does or the list is empty.
     */
    @Override
    public final boolean isAnyViewFocused() {
        for (Iterator iterator = Collections.unmodifiableCollection(AdSessionStore.instance.activeSessions).iterator(); iterator.hasNext();) {
            SessionEntry entry = (SessionEntry) iterator.next();
            View view = (View) entry.viewRef.get();
            if (view != null && view.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }

    public WebViewStateDispatcher(int kind) {
        super(kind);
    }
}
