/*
 * Records a view through a weak reference, together with its partner info and its class name read
 * once at construction.
 */
package app.omid;

import adsession.PartnerInfo;
import weakref.WeakViewRef;

import android.view.View;

public final class ViewInfo {
    public final WeakViewRef viewTracker;
    public final String viewClassName;
    public final PartnerInfo partnerInfo;

    public ViewInfo(View view, PartnerInfo partnerInfo) {
        viewTracker = new WeakViewRef(view);
        // Null for anonymous or local view classes, which have no canonical name.
        viewClassName = view.getClass().getCanonicalName();
        this.partnerInfo = partnerInfo;
    }
}
